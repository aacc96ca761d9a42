// Stand-in for Glide's precondition check: a null value fails with the given message.
package checks;

public final class LoadErrors {
    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
