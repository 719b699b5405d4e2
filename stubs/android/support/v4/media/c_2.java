// Stand-in for a renamed library internal that can't be had: only the members TaskDispatcher uses.
package android.support.v4.media;

// Starts a StringBuilder with the given string.
public final class c_2 {
    public static StringBuilder a(String start) {
        return new StringBuilder(start);
    }
}
