/*
 * Runs the main screen with the permission granted, walks 1234 steps through the sensor, and
 * prints what each view shows instead of asserting. The views and names arrays are matched by
 * index, so each printed label names what that view holds on screen. For example, left_time holds
 * the step count.
 */
package com.miderix.den.stepcounter;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.pawelkleczkowski.customgauge.CustomGauge;

/**
 * Starts the app as the launcher does and prints what the main screen shows after a short walk. Left out of the
 * plain test run: `mvn -q test -Dtest=LaunchApp` runs it (see README.md).
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() {
        MainActivity activity = AppHost.mainScreenGranted().get();
        AppHost.walk(1234);
        System.out.println("launcher activity: " + activity.getIntent().getComponent().getShortClassName());
        int[] views = {R.id.title, R.id.left_time, R.id.time_all, R.id.kcals, R.id.km};
        String[] names = {"title", "steps", "goal", "calories", "distance"};
        for (int i = 0; i < views.length; i++) {
            System.out.println(names[i] + ": " + ((TextView) activity.findViewById(views[i])).getText());
        }
        System.out.println("gauge: " + ((CustomGauge) activity.findViewById(R.id.circle_progress)).getValue() + "%");
        // The countdown text is printed only when its view is visible, as it is during a pause.
        boolean paused = activity.findViewById(R.id.left_time_to_start).getVisibility() == View.VISIBLE;
        System.out.println("paused: " + (paused ? ((TextView) activity.findViewById(R.id.left_time_to_start)).getText() : "no"));
    }
}
