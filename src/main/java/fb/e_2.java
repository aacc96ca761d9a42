package fb;

/** A toast that can be cancelled. */
public interface e_2 {
    void cancel();
}
