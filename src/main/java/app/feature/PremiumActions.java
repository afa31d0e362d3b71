/*
 * Gives screens one static entry point for rating, review, promo, support, feedback and
 * premium-offer actions. Each method forwards its arguments to ActivityHelper, to its support or
 * promo members, or to the shared PremiumHelper instance, and adds no state or logic of its own.
 */
package app.feature;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.telriro.premiumhelper.PremiumHelper;

import helper.ActivityHelper;

public class PremiumActions {
    public static boolean isRatingEligible(AppCompatActivity activity) {
        return ActivityHelper.isRatingEligible(activity);
    }

    public static void requestReview(AppCompatActivity requireActivity) {
        // The value 300 is passed through unchanged with the activity; this class does not
        // interpret it.
        ActivityHelper.requestReview(requireActivity, 300);
    }

    public static boolean isPremium() {
        // The result comes straight from the shared PremiumHelper instance with no caching here,
        // so each call returns that instance's current answer.
        return PremiumHelper.C().R();
    }

    public static void handleIntent(AppCompatActivity requireActivity, Intent intent) {
        ActivityHelper.handleIntent(requireActivity, intent);
    }

    public static void sendSupportEmail(Activity requireActivity) {
        // Both support addresses are fixed in code, so changing them means editing this call.
        ActivityHelper.support.sendEmail(requireActivity, "contact@mail.example", "contact.premium@mail.example");
    }

    public static void openPromo(AppCompatActivity requireActivity) {
        ActivityHelper.openPromo(requireActivity);
    }

    public static void showFeedbackDialog(AppCompatActivity requireActivity) {
        ActivityHelper.showFeedbackDialog(requireActivity);
    }

    public static void showDialogFragment(AppCompatActivity requireActivity) {
        // Only the activity's support fragment manager is handed on, not the activity itself.
        ActivityHelper.showDialogFragment(requireActivity.getSupportFragmentManager());
    }

    public static void showLoadingIndicator() {
        ActivityHelper.support.showLoadingIndicator();
    }

    public static void startSupport(Context requireContext) {
        ActivityHelper.support.start(requireContext);
    }

    public static void startPremiumOffer(AppCompatActivity requireActivity) {
        PremiumHelper.C().c0(requireActivity);
    }

    public static void showPromo(AppCompatActivity requireActivity) {
        ActivityHelper.promo.showPromo(requireActivity);
    }

    public static void hidePromo(AppCompatActivity requireActivity) {
        ActivityHelper.promo.hidePromo(requireActivity);
    }

    public static void openUrl(AppCompatActivity requireActivity, String url) {
        ActivityHelper.openUrl(requireActivity, url);
    }
}
