// Stand-in for a renamed library internal that can't be had: only the members TaskDispatcher uses.
package encoders;

public class EncodingException extends Exception {
    public EncodingException(String message, Throwable cause) {
        super(message, cause);
    }
}
