// Stand-in for a renamed library internal that can't be had: only the members TaskDispatcher uses.
package streams;

public class StreamSource {
    public interface Callback {
    }
}
