/*
 * Robolectric tests that build real activities and check four things: the step goal saved from the
 * settings screen, how a premium status change reaches open screens, the feedback e-mail intent,
 * and that back closes each screen. goalAfterSaving is the shared path: it types into the goal
 * field, saves, then reads the Preferences key planWalk_QTY. The premium test flips the
 * PremiumHelper singleton and restores it in finally.
 */
package com.miderix.den.stepcounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telriro.premiumhelper.PremiumHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import storage.Preferences;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Each call builds a fresh activity, so several calls in one test each go through the whole
     * set-up, edit and save path.
     */
    private static String goalAfterSaving(String text) {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.time_qty)).setText(text);
        activity.onSaveClick(null);
        // Every goal case also checks that saving closes the screen.
        assertTrue(activity.isFinishing());
        return (String) new Preferences(RuntimeEnvironment.getApplication()).get("planWalk_QTY", null);
    }

    @Test
    public void theGoalIsShownWithSpacesAndSaved() {
        // The space typed in 12 500 is dropped, so only digits are stored.
        assertEquals("12500", goalAfterSaving("12 500"));
        // A new activity reads the stored 12500 back and shows it grouped with a space again.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        EditText goal = activity.findViewById(R.id.time_qty);
        assertEquals("12 500", goal.getText().toString());
        // The field consumes Enter, shown by the true result, and the shown text must stay the
        // same.
        assertTrue(goal.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
        assertEquals("12 500", goal.getText().toString());
    }

    @Test
    public void textThatIsNotANumberAndZeroSaveTheDefaultGoal() {
        assertEquals("10000", goalAfterSaving("many"));
        assertEquals("10000", goalAfterSaving("0"));
    }

    @Test
    public void aPremiumStatusChangeHidesThePremiumButtons() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.get_premium).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.closePremiumBtn).getVisibility());
        try {
            // Both screens already exist, so the change has to reach them through the consumers
            // registered with W().f and not at set-up.
            PremiumHelper.C().setPremium(true);
            assertEquals(View.GONE, main.findViewById(R.id.get_premium).getVisibility());
            assertEquals(View.GONE, settings.findViewById(R.id.premium_button).getVisibility());
            assertEquals(settings.getString(R.string.premium_details),
                    ((Button) settings.findViewById(R.id.premium_status_button)).getText().toString());
            // A screen built while premium is on shows the close button from its own set-up.
            SettingsActivity premiumSettings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            assertEquals(View.VISIBLE, premiumSettings.findViewById(R.id.closePremiumBtn).getVisibility());
        } finally {
            // The singleton's status would otherwise carry into later tests, even after a failed
            // assertion.
            PremiumHelper.C().setPremium(false);
        }
    }

    @Test
    public void feedbackStartsAnEmailAndBackClosesEachScreen() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.onFeedbackPress(null);
        Intent email = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:contact@mail.example", email.getDataString());

        // Back goes through each activity's OnBackPressedDispatcher, so any callback the screen
        // registers runs first; the class name in the message shows which screen did not finish.
        Activity[] screens = {settings, Robolectric.buildActivity(HistoryActivity.class).setup().get(),
                Robolectric.buildActivity(StopActivity.class).setup().get(),
                Robolectric.buildActivity(MainActivity.class).setup().get()};
        for (Activity screen : screens) {
            ((androidx.activity.ComponentActivity) screen).getOnBackPressedDispatcher().onBackPressed();
            assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
        }
    }
}
