/*
 * Turns step counts into display text: calories at 0.111 per step, distance in kilometers or miles
 * chosen by a stored preference, digit grouping for counts, and a countdown to the next midnight
 * written into a TextView. All methods are static and share no state, and the numbers go through
 * String.format with the default locale.
 */
package app.feature;

import android.content.Context;
import android.widget.TextView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.miderix.den.stepcounter.R;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import storage.Preferences;

public class StepFormatter {
    public static String formatCalories(int steps) {
        // Two decimals, so 1000 steps gives 111.00; the decimal mark follows the device locale.
        return String.format("%.2f", steps * 0.111);
    }

    public static String formatDistance(int steps, Context context) {
        // When the preference is unset, it defaults to true, so kilometers are shown.
        Boolean useKilometers = (Boolean) new Preferences(context).get(Preferences.KEY_METRIC, true);
        if (useKilometers) {
            return formatDistanceKilometers(steps, context);
        } else {
            return formatDistanceMiles(steps, context);
        }
    }

    /**
     * Inserts one space after the first one or two digits: "1234" becomes "1 234" and "12345"
     * becomes "12 345". Text that is not an int is returned as it is.
     */
    public static String formatNumberWithSpaces(String steps) {
        var spaced = new StringBuilder(steps);
        int val = 0;
        try {
            val = Integer.parseInt(steps);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            FirebaseCrashlytics.getInstance().log("Cannot parse " + steps);
        }
        if (val > 9999) {
            spaced.insert(2, " ");
        } else if (val > 999) {
            spaced.insert(1, " ");
        }
        return spaced.toString();
    }

    public static String formatDistanceMiles(int steps, Context context) {
        return String.format("%.2f", steps * 0.00076) + " " + context.getString(R.string.mile);
    }

    public static String formatDistanceKilometers(int steps, Context context) {
        // For example, 1000 steps gives 0.47 kilometers, while the miles rate of 0.00076 per step
        // gives 0.76 miles for the same count.
        return String.format("%.2f", steps * 0.0004712) + " " + context.getString(R.string.kilometer);
    }

    // Shows the hours and minutes left until the next midnight.
    public static void showTimeLeftToReset(TextView timerText, Context context) {
        Calendar currentTime = Calendar.getInstance();
        int currentHour = currentTime.get(Calendar.HOUR_OF_DAY);
        int currentMinute = currentTime.get(Calendar.MINUTE);

        // The target is fixed at midnight, so the pattern always matches and targetHour and
        // targetMinute are both zero.
        String timeString = "00:00";
        Pattern pattern = Pattern.compile("(\\d{2}):(\\d{2})");
        Matcher matcher = pattern.matcher(timeString);
        if (!matcher.matches()) {
            throw new IllegalArgumentException("Invalid time format: " + timeString);
        }
        int targetHour = Integer.parseInt(matcher.group(1));
        int targetMinute = Integer.parseInt(matcher.group(2));
        if (targetHour >= 24 || targetMinute >= 60) {
            throw new IllegalArgumentException("Invalid time format: " + timeString);
        }

        int timeLeft = (targetHour * 60 + targetMinute) - (currentHour * 60 + currentMinute);
        // A negative gap means the target time has already passed today, so one day is added. At
        // 21:35 the gap is 0 - 1295 = -1295, and adding 1440 gives 145, shown as 2 hours 25
        // minutes. At exactly 00:00 the gap is 0, not 24 hours.
        if (timeLeft < 0) {
            timeLeft += 24 * 60;
        }
        int hours = timeLeft / 60;
        int minutes = timeLeft - (hours * 60);
        timerText.setText(context.getString(R.string.timer, hours, minutes));
    }
}
