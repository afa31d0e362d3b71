/*
 * Builds a requester for the notification-posting permission and wires each outcome to user
 * feedback: a rationale dialog, a short toast after a plain denial, and a dialog pointing to
 * system settings after a permanent denial. The caller owns the returned requester and decides
 * when to launch it.
 */
package app.feature;

import android.Manifest;
import android.os.Build;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.miderix.den.stepcounter.R;
import com.telriro.permissions.PermissionRequester;

public class NotificationPermissionHelper {

    /**
     * The POST_NOTIFICATIONS permission constant exists only from API 33, so callers must check
     * the SDK version before calling this.
     */
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    public static PermissionRequester createNotificationPermissionRequester(AppCompatActivity activity) {
        PermissionRequester requester = new PermissionRequester(activity, Manifest.permission.POST_NOTIFICATIONS);
        requester.onRationale(NotificationPermissionHelper::showPermissionRationale)
                .onDenied((PermissionRequester request) -> showDeniedToast(activity, request))
                .onPermanentlyDenied(NotificationPermissionHelper::showSettingsDialog);
        return requester;
    }

    private static void showPermissionRationale(PermissionRequester request) {
        request.showRationaleDialog(
                R.string.notification_subscription_title,
                R.string.notification_rationale_message,
                R.string.ok
        );
    }

    private static void showDeniedToast(AppCompatActivity activity, PermissionRequester request) {
        Toast.makeText(activity, R.string.notification_denied, Toast.LENGTH_SHORT).show();
    }

    private static void showSettingsDialog(PermissionRequester request, Boolean isPermanentlyDenied) {
        // The permanent-denial flag is not read, so the same settings dialog appears whatever it
        // holds.
        request.showOpenSettingsDialog(
                R.string.notification_subscription_title,
                R.string.notification_rationale_message,
                R.string.settings,
                R.string.cancel
        );
    }
}
