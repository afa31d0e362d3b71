package com.telriro.permissions

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import app.logging.DebugLog
import utils.PermissionUtils

@Suppress("UNUSED")
class PermissionRequester(activity: AppCompatActivity, private val permission: String) : BasePermissionRequester(activity) {
    private var grantedAction: ((PermissionRequester) -> Unit)? = null
    private var deniedAction: ((PermissionRequester) -> Unit)? = null
    private var permanentDenialAction: ((PermissionRequester, Boolean) -> Unit)? = null
    private var rationaleAction: ((PermissionRequester) -> Unit)? = null
    /**
     * AndroidX requires registration before the activity is started, so construct this early, e.g.
     * in onCreate.
     */
    private val launcher = activity.registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        onPermissionResult(isGranted)
    }

    private fun onPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            grantedAction?.invoke(this)
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            // A denial with no rationale pending counts as permanent. The flag is true when this
            // request did not go through the rationale branch first.
            permanentDenialAction?.invoke(this, !canRequest)
        } else {
            deniedAction?.invoke(this)
        }

        // Reset after every result so a later request() can show the rationale again.
        canRequest = false
    }

    override fun getLauncher(): ActivityResultLauncher<*> = launcher

    override fun request() {
        // Each branch yields the callback to run with this requester. A missing callback, or a
        // successful launch, returns early, so nothing runs until the result arrives.
        when {
            PermissionUtils.isPermissionGranted(activity, permission) -> grantedAction ?: return
            // The rationale is shown at most once per cycle. Setting canRequest makes the next
            // request() skip this branch and open the system dialog.
            ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) && !canRequest && rationaleAction != null -> {
                canRequest = true
                rationaleAction ?: return
            }
            else -> {
                try {
                    launcher.launch(permission)
                    return
                } catch (ex: Throwable) {
                    // A failed launch is logged and reported as a denial.
                    DebugLog.logErrorWithThrowable("PermissionRequester", "Cannot request $permission", ex)
                    deniedAction ?: return
                }
            }
        }.invoke(this)
    }

    fun isGranted() = PermissionUtils.isPermissionGranted(activity, permission)

    fun onGranted(action: PermissionRequester.() -> Unit) = apply {
        grantedAction = action
    }

    /**
     * @see onGranted
     */
    fun onGranted(action: PermissionUtils.Callback<PermissionRequester>) = onGranted(action::call)

    fun onDenied(action: PermissionRequester.() -> Unit) = apply {
        deniedAction = action
    }

    /**
     * @see onDenied
     */
    fun onDenied(action: PermissionUtils.Callback<PermissionRequester>) = onDenied(action::call)

    /**
     * Called when the user permanently denied permission.
     * Boolean param denotes whether permission should've been requested from settings
     */
    fun onPermanentlyDenied(action: PermissionRequester.(Boolean) -> Unit) = apply {
        permanentDenialAction = action
    }

    /**
     * Called when the user permanently denied permission.
     * Boolean param denotes whether permission should've been requested from settings
     *
     * @see onPermanentlyDenied
     */
    fun onPermanentlyDenied(action: PermissionUtils.Callback2<PermissionRequester, Boolean>) = onPermanentlyDenied(action::call)

    /**
     * Called when the permission is requested again after the user has denied it
     */
    fun onRationale(action: PermissionRequester.() -> Unit) = apply {
        rationaleAction = action
    }

    /**
     * Called when the permission is requested again after the user has denied it
     *
     * @see onRationale
     */
    fun onRationale(action: PermissionUtils.Callback<PermissionRequester>) = onRationale(action::call)
}
