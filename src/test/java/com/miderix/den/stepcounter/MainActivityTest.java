package com.miderix.den.stepcounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsGoalAndTimeLeftToMidnight() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof StepApp);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Goal: 10 000", ((TextView) activity.findViewById(R.id.time_all)).getText().toString());
        String title = ((TextView) activity.findViewById(R.id.title)).getText().toString();
        assertTrue(title, title.matches("\\d+ h \\d+ min left today"));
    }
}
