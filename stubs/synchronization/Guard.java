// Stand-in for a renamed library internal that can't be had: only the members TaskDispatcher uses.
package synchronization;

public final class Guard {
    public interface CriticalSection {
        Object execute();
    }
}
