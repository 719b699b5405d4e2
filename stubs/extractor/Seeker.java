// Stand-in for a renamed library internal that can't be had: only the members TaskDispatcher uses.
package extractor;

public final class Seeker {
    public interface TimestampConverter {
        long convertTime(long time);
    }
}
