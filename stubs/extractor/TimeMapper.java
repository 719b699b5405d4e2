// Stand-in for a renamed library internal that can't be had: only the members TaskDispatcher uses.
package extractor;

public interface TimeMapper {
    long mapTime(long time);
}
