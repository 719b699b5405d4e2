// Stand-in for a renamed library internal that can't be had: only the members TaskDispatcher uses.
package codec;

public final class CodecUtil {
    public interface ScoreProvider {
        int getScore(Object resource);
    }

    public static class DecoderQueryException extends Exception {
        public DecoderQueryException(Throwable cause) {
            super(cause);
        }
    }
}
