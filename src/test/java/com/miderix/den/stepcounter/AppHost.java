/*
 * Test helpers on Robolectric, where shadows stand in for the sensor manager, service binding and
 * permission answers. stepService must come before anything that binds to StepService, because it
 * adds the detector and ties bindService to that instance. walk then drives the service's
 * listener, and answer completes a permission request an activity made during setup.
 * mainScreenGranted chains these for tests that need a running main screen.
 */
package com.miderix.den.stepcounter;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.miderix.den.stepcounter.step.service.StepService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;

import storage.StepDataStore;

/**
 * Does the part of Android that the app runs in: the step sensor, binding the step service, and the user's answer
 * to a permission request.
 */
final class AppHost {
    private AppHost() {
    }

    /**
     * Looked up on each call from the current application, which Robolectric creates anew for
     * every test.
     */
    private static SensorManager sensors() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    /** Opens a fresh store, as a new install has, in this test's own files. */
    static void freshStore() {
        StepDataStore.init(RuntimeEnvironment.getApplication(), "jingzhi");
    }

    /** Creates the step service on a device with a step detector; bindService hands out its binder. */
    static StepService stepService() {
        Application app = RuntimeEnvironment.getApplication();
        // The detector must exist before create, since StepService.onCreate looks it up and
        // registers for it.
        shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR));
        StepService service = Robolectric.buildService(StepService.class).create().get();
        // Any bindService for StepService now receives this service's binder, so activities and
        // the test share one instance.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, StepService.class), service.onBind(null));
        return service;
    }

    /** The step detector fires once for each step. */
    static void walk(int steps) {
        for (int i = 0; i < steps; i++) {
            // StepService does not read the values; each event counts as one step.
            shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(sensors().getDefaultSensor(Sensor.TYPE_STEP_DETECTOR))
                    .setValues(new float[]{1}).build());
        }
    }

    /** Answers the activity's last permission request as the user would, and returns to the activity. */
    static void answer(ActivityController<? extends Activity> controller, boolean granted) {
        Activity activity = controller.get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Only a grant changes the app's permission state, so later checkSelfPermission calls see
        // the answer.
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // A single result, so the last request is taken to hold one permission.
        int result = granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        // Pause and resume as when the system dialog closes, then run what the activity posted to
        // the main looper.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the main screen as the launcher does, grants the activity permission that it asks for, and binds it
     * to a new step service. */
    static ActivityController<MainActivity> mainScreenGranted() {
        // Prepared first, so the binding the activity makes after the grant reaches this service.
        stepService();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        answer(controller, true);
        return controller;
    }

    static String lastRequestedPermission(Activity activity) {
        // Needs a request to have been made; index 0 is the first permission of the last request.
        return shadowOf(activity).getLastRequestedPermission().requestedPermissions[0];
    }

    static final String ACTIVITY_RECOGNITION = Manifest.permission.ACTIVITY_RECOGNITION;
}
