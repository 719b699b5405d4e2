// Stand-in for a renamed library internal that can't be had: only the members TaskDispatcher uses.
package crashlytics;

import android.util.Log;

// Logs through android.util.Log under the tag FirebaseCrashlytics.
public final class CrashlyticsLogger {
    public static final CrashlyticsLogger INSTANCE = new CrashlyticsLogger();

    public void debug(String message) {
        Log.d("FirebaseCrashlytics", message);
    }

    public void warn(String message) {
        Log.w("FirebaseCrashlytics", message);
    }
}
