/*
 * Base for requesters that each own an activity-result launcher and implement request. The
 * rationale dialog leads back into request, and the settings dialog leads out to the system's app
 * page. canRequest is the state a subclass checks to choose between showing the rationale and
 * opening the system dialog.
 */
package com.telriro.permissions

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

/**
 * What every permission requester shares: its activity, the rationale state and the two dialogs.
 */
abstract class BasePermissionRequester(val activity: AppCompatActivity) {
    /**
     * True once the rationale has been shown in this request cycle, so the next request() opens the system dialog.
     */
    var canRequest = false

    abstract fun getLauncher(): ActivityResultLauncher<*>

    /**
     * Also called from the rationale dialog's positive button, so it must be able to run more than
     * once in one request cycle.
     */
    abstract fun request()

    /**
     * Explains why the permission is needed. The positive button makes the request again.
     */
    fun showRationaleDialog(@StringRes title: Int, @StringRes message: Int, @StringRes positive: Int) {
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positive) { _, _ -> request() }
            .show()
    }

    /**
     * After a permanent denial only the system settings can grant the permission: the positive button opens this
     * app's page there, the negative one closes the dialog.
     */
    fun showOpenSettingsDialog(@StringRes title: Int, @StringRes message: Int, @StringRes positive: Int, @StringRes negative: Int) {
        // The Uri uses the "package" scheme with this app's package name, which is how the
        // details-settings action picks the app whose page it opens.
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positive) { _, _ ->
                activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.packageName, null)))
            }
            .setNegativeButton(negative) { dialog, _ -> dialog.dismiss() }
            .show()
    }
}
