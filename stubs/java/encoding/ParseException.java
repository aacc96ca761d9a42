// Stand-in for the socket.io parser's checked error for data that cannot be encoded or decoded.
package encoding;

public final class ParseException extends Exception {
    public ParseException(String message) {
        super(message);
    }
}
