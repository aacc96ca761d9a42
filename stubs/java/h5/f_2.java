// Stand-in for the Mobile Ads AdSize: a banner's width and height in dp.
package h5;

public class f_2 {
    public final int width;
    public final int height;

    public f_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
