package text;

/** String joins used in log and exception messages. */
public final class MessageFormat {
    private MessageFormat() {
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    /** join(5, "StartID: ") gives "StartID: 5". */
    public static String join(int value, String prefix) {
        return prefix + value;
    }
}
