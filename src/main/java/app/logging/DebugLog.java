/*
 * Wraps Android Log debug and error calls so that each one writes only while the static enabled
 * flag is true; the flag starts false, so nothing is logged until it changes.
 */
package app.logging;

import android.util.Log;

import androidx.annotation.NonNull;

public class DebugLog {
    /**
     * Volatile so that a change made on one thread is seen by logging calls on other threads.
     */
    private static volatile boolean enabled = false;

    public static void logDebug(@NonNull String tag, @NonNull String msg) {
        if (isEnabled()) {
            Log.d(tag, msg);
        }
    }

    public static void logError(@NonNull String tag, @NonNull String msg) {
        if (isEnabled()) {
            Log.e(tag, msg);
        }
    }

    public static void logErrorWithThrowable(
            @NonNull String tag,
            @NonNull String msg,
            @NonNull Throwable tr) {
        if (isEnabled()) {
            Log.e(tag, msg, tr);
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
