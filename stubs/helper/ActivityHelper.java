/*
 * Stand-in for the premium helper library's screens (see PremiumHelper): rating is always allowed, the support
 * e-mail starts a mailto intent, and every other call logs its name and argument and does no more.
 */
package helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

public class ActivityHelper {
    private static final String TAG = "ActivityHelper";

    public static class Support {
        public void sendEmail(Activity activity, String email, String premiumEmail) {
            activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
        }

        public void showLoadingIndicator() {
            Log.i(TAG, "showLoadingIndicator");
        }

        public void start(Context context) {
            Log.i(TAG, "start " + context);
        }
    }

    public static class Promo {
        public void showPromo(Activity activity) {
            Log.i(TAG, "showPromo " + activity);
        }

        public void hidePromo(Activity activity) {
            Log.i(TAG, "hidePromo " + activity);
        }
    }

    public static final Support support = new Support();
    public static final Promo promo = new Promo();

    public static boolean isRatingEligible(Activity activity) {
        return true;
    }

    public static void requestReview(Activity activity, int delayMillis) {
        Log.i(TAG, "requestReview " + delayMillis);
    }

    public static void handleIntent(Activity activity, Intent intent) {
        Log.i(TAG, "handleIntent " + intent);
    }

    public static void openPromo(Activity activity) {
        Log.i(TAG, "openPromo " + activity);
    }

    public static void showFeedbackDialog(Activity activity) {
        Log.i(TAG, "showFeedbackDialog " + activity);
    }

    public static void showDialogFragment(FragmentManager fragmentManager) {
        Log.i(TAG, "showDialogFragment " + fragmentManager);
    }

    public static void openUrl(Activity activity, String source) {
        Log.i(TAG, "openUrl " + source);
    }
}
