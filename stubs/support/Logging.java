// Stand-in for a renamed library internal that can't be had: only the members TaskDispatcher uses.
package support;

import android.util.Log;

// Logs through android.util.Log.
public final class Logging {
    public static void info(String tag, String format, Object arg) {
        Log.i(tag, String.format(format, arg));
    }

    public static void debug(String tag, String format, Object arg) {
        Log.d(tag, String.format(format, arg));
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
