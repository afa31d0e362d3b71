/*
 * Walks the main screen's activity-recognition and notification permission flows. It covers the
 * first request at start, the permission button when the permission is missing, and the rationale
 * dialog when one is due. It also covers a denial's toast, the settings dialog after a permanent
 * denial, and the notification request and step service that follow a grant. AppHost.answer stands
 * in for the user's reply to the system dialog.
 */
package com.miderix.den.stepcounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.miderix.den.stepcounter.step.service.StepService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppHost.freshStore();
    }

    private void rationaleDue(String permission) {
        // Makes shouldShowRequestPermissionRationale return true for this permission, as after an
        // earlier denial.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(int button) {
        latestDialog().getButton(button).performClick();
        // The dialog's click listener is delivered through a handler on the main looper, so idle
        // runs it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withoutThePermissionTheButtonShowsAndAsksAgain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(AppHost.ACTIVITY_RECOGNITION, AppHost.lastRequestedPermission(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.permissionButton).getVisibility());
        // Step count and goal stay hidden until the permission is granted.
        assertEquals(View.GONE, activity.findViewById(R.id.left_time).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.time_all).getVisibility());

        Object firstRequest = shadowOf(activity).getLastRequestedPermission();
        activity.findViewById(R.id.permissionButton).performClick();
        // A new request object, so the button asked again rather than leaving the old request
        // standing.
        assertNotSame(firstRequest, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void aGrantAsksForNotificationsAndStartsTheStepService() {
        MainActivity activity = AppHost.mainScreenGranted().get();
        assertEquals(View.GONE, activity.findViewById(R.id.permissionButton).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.left_time).getVisibility());
        // After a grant, the next request is for notifications.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, AppHost.lastRequestedPermission(activity));
        assertEquals(StepService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // One connection: the screen bound to the service that AppHost prepared.
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
    }

    @Test
    public void aDenialShowsTheToast() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Rationale is due only after the first request, so start asks directly and the denial
        // counts as temporary, which gets the toast.
        rationaleDue(AppHost.ACTIVITY_RECOGNITION);
        AppHost.answer(controller, false);
        assertEquals(app.getString(R.string.permission_denied), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDueRationaleShowsItsDialogFirstAndItsButtonMakesTheRequest() {
        rationaleDue(AppHost.ACTIVITY_RECOGNITION);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(latestDialog().isShowing());
        // No request yet: the rationale dialog comes before the system prompt.
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());

        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(AppHost.ACTIVITY_RECOGNITION, AppHost.lastRequestedPermission(activity));
    }

    @Test
    public void aPermanentDenialOffersTheSystemSettings() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // No rationale is due at denial time, so the denial is treated as permanent and the
        // settings dialog appears.
        AppHost.answer(controller, false);
        // Drops activities started earlier, so the next one read is the settings screen.
        shadowOf(app).clearNextStartedActivities();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void notificationsHaveTheirOwnDenial() {
        ActivityController<MainActivity> controller = AppHost.mainScreenGranted();
        // Set after the grant, so it applies to the notification denial only.
        rationaleDue(Manifest.permission.POST_NOTIFICATIONS);
        AppHost.answer(controller, false);
        assertEquals(app.getString(R.string.notification_denied), ShadowToast.getTextOfLatestToast());
    }
}
