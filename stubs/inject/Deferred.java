// Stand-in for a renamed library internal that can't be had: only the members TaskDispatcher uses.
package inject;

public final class Deferred {
    public interface Handler {
        void handle(Provider provider);
    }
}
