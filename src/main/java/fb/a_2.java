package fb;

/** Called when a toast could not be shown. */
public interface a_2 {
    void a();
}
