// Stand-in for the Mobile Ads AdRequest.Builder (kind 20 of a merged builder class).
package a7;

public final class b_2 {
    public final int kind;

    public b_2(int kind) {
        this.kind = kind;
    }
}
