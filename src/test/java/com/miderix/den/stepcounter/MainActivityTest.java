/*
 * Checks the main screen and StepService together, with a fresh store per test. It covers the
 * goal, the time-left title refreshed each second, steps going from the sensor to the screen and
 * the store, and per-day records. It also covers the distance unit and its locale default, pauses
 * started from StopActivity, and closed screens no longer refreshing. TODAY uses StepService's
 * pattern and locale, so it matches the date the service writes.
 */
package com.miderix.den.stepcounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miderix.den.stepcounter.step.service.StepService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import model.StepRecord;
import pl.pawelkleczkowski.customgauge.CustomGauge;
import storage.Preferences;
import storage.StepDataStore;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());

    @Before
    public void setUp() {
        AppHost.freshStore();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsGoalAndTimeLeftToMidnightRefreshedEverySecond() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof StepApp);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Goal: 10 000", text(activity, R.id.time_all));
        TextView title = activity.findViewById(R.id.title);
        assertTrue(title.getText().toString().matches("\\d+ h \\d+ min left today"));

        // Clearing the title and advancing the main looper one second shows that the refresh
        // rewrites it.
        title.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(title.getText().toString().matches("\\d+ h \\d+ min left today"));
    }

    @Test
    public void stepsFromTheSensorReachTheMainScreenAndTheStore() {
        // Seeded before the service starts, so its onCreate resumes from 999.
        StepDataStore.save(new StepRecord(TODAY, "999"));
        MainActivity activity = AppHost.mainScreenGranted().get();
        assertEquals("999", text(activity, R.id.left_time));

        AppHost.walk(1);
        // One step turns 999 into 1000, shown with a space separator. The gauge reads 10 of 100,
        // that is 1000 of the 10 000 goal.
        assertEquals("1 000", text(activity, R.id.left_time));
        assertEquals(10, ((CustomGauge) activity.findViewById(R.id.circle_progress)).getValue());
        assertEquals(100, ((CustomGauge) activity.findViewById(R.id.circle_progress)).getEndValue());
        assertEquals("111.00", text(activity, R.id.kcals));
        // Miles is the starting unit here, as the toggle test shows.
        assertEquals("0.76 mi", text(activity, R.id.km));
        // The only record is today's, now holding the new total.
        assertEquals("1000", StepDataStore.loadAll(StepRecord.class).get(0).getSteps());
    }

    @Test
    public void anEarlierDayIsKeptAndTodayStartsFromZero() {
        StepDataStore.save(new StepRecord("2026-01-01", "500"));
        // The service alone saves steps; no screen is needed.
        AppHost.stepService();
        AppHost.walk(2);
        List<StepRecord> records = StepDataStore.loadAll(StepRecord.class);
        assertEquals(2, records.size());
        // Index 0 is the earlier day, first in the store's date order and left untouched. Today's
        // record starts from zero, so two steps give "2".
        assertEquals("500", records.get(0).getSteps());
        assertEquals(TODAY, records.get(1).getDate());
        assertEquals("2", records.get(1).getSteps());
    }

    @Test
    public void tappingTheDistanceTogglesKilometresAndMiles() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View distance = activity.findViewById(R.id.km);
        // The first tap switches to kilometres, so the screen started in miles.
        distance.performClick();
        assertEquals("0.00 km", text(activity, R.id.km));
        distance.performClick();
        assertEquals("0.00 mi", text(activity, R.id.km));
    }

    @Test
    @Config(qualifiers = "en-rGB")
    public void theUnitedKingdomStartsInMiles() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // After setup under a British locale the unit is stored as miles. get returns Boolean
        // false here, or null if nothing was stored.
        assertEquals(false, new Preferences(RuntimeEnvironment.getApplication()).get(Preferences.KEY_METRIC, null));
    }

    @Test
    public void stepsDuringAPauseAreNotCountedUntilTurnOn() {
        StepService service = AppHost.stepService();
        StopActivity stop = Robolectric.buildActivity(StopActivity.class).setup().get();
        // m15 starts a pause and closes StopActivity, and StepService drops the events that come
        // during it.
        stop.findViewById(R.id.m15).performClick();
        assertTrue(stop.isFinishing());
        AppHost.walk(3);
        assertEquals(0, service.getSteps());

        StopActivity counter = Robolectric.buildActivity(StopActivity.class).setup().get();
        // Ends the pause; the later steps count from zero, since nothing was counted before.
        counter.onTurnOnPress(null);
        AppHost.walk(3);
        assertEquals(3, service.getSteps());
    }

    @Test
    public void aPauseShowsItsIconAndCountdownOnTheMainScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        StopActivity stop = Robolectric.buildActivity(StopActivity.class).setup().get();
        stop.findViewById(R.id.h1m0).performClick();
        // Half a second lets the main screen's refresh pick up the pause.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        ImageView icon = activity.findViewById(R.id.imageView);
        assertEquals(R.drawable.ic_player_pause, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // The countdown may already have ticked once, so it reads a full hour or just under.
        assertTrue(text(activity, R.id.left_time_to_start).matches("0(0:59:5\\d|1:00:00)"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.left_time_to_start).getVisibility());
    }

    @Test
    public void closedScreensStopRefreshing() {
        // A running pause keeps every one of these views, both countdowns included, being
        // rewritten while the screens are alive.
        StepTimer.startTimer(RuntimeEnvironment.getApplication(), 15);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<StopActivity> stop = Robolectric.buildActivity(StopActivity.class).setup();
        TextView[] views = {main.get().findViewById(R.id.title),
                main.get().findViewById(R.id.left_time_to_start), stop.get().findViewById(R.id.countdown)};
        main.pause().stop().destroy();
        stop.pause().stop().destroy();
        // A refresh already queued may still run once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (TextView view : views) view.setText("");
        // Three seconds without any rewrite means the refreshing ended with the screens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        for (TextView view : views) assertEquals("", view.getText().toString());
    }
}
