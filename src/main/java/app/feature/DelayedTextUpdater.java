package app.feature;

import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

public class DelayedTextUpdater {
    // Refreshes the text once a second and reschedules itself.
    public static void startTimerUpdate(TextView tvText, Context context) {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, normally the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                StepFormatter.showTimeLeftToReset(tvText, context);
                startTimerUpdate(tvText, context);
            }
        }, 1000);
    }
}
