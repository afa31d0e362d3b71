package app.feature;

import android.content.Context;
import android.widget.TextView;

public class DelayedTextUpdater {
    // Refreshes the text once a second and reschedules itself while the view is in a window.
    public static void startTimerUpdate(TextView tvText, Context context) {
        // A view posts to the main thread. Once its window is gone, the next post is held by the
        // view and never runs, so the refresh ends with the screen.
        tvText.postDelayed(new Runnable() {
            @Override
            public void run() {
                StepFormatter.showTimeLeftToReset(tvText, context);
                startTimerUpdate(tvText, context);
            }
        }, 1000);
    }
}
