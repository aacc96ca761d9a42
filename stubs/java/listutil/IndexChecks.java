// Stand-in for Kotlin's CollectionsKt.throwIndexOverflow.
package listutil;

public final class IndexChecks {
    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }
}
