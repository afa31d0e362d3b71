/*
 * Checks a runtime permission through ContextCompat and declares one- and two-argument callback
 * types for passing results.
 */
package utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionUtils {
    public static boolean isPermissionGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public interface Callback<T> {
        void call(T value);
    }

    public interface Callback2<T, U> {
        void call(T first, U second);
    }
}
