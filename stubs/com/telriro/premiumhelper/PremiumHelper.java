/*
 * Stand-in for the premium, ads and rating helper library, which no registry here serves. It sells nothing and
 * answers unpaid: R() and M() are false until a test's own call to setPremium sets the status.
 */
package com.telriro.premiumhelper;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.telriro.premiumhelper.configuration.appconfig.PremiumHelperConfiguration;

import java.util.ArrayList;
import java.util.List;

import fb.u_2;
import lb.a_2;

public class PremiumHelper {
    private static final String TAG = "PremiumHelper";
    private static final PremiumHelper INSTANCE = new PremiumHelper();

    /** Receives each premium status change. */
    public interface StatusConsumer {
        void accept(u_2 status) throws Exception;
    }

    /** The premium status changes, to subscribe to. */
    public class StatusEvents {
        public a_2 f(StatusConsumer consumer) {
            consumers.add(consumer);
            return new a_2(() -> consumers.remove(consumer));
        }
    }

    private final List<StatusConsumer> consumers = new ArrayList<>();
    private boolean premium;

    public static PremiumHelper C() {
        return INSTANCE;
    }

    public static void Q(Application application, PremiumHelperConfiguration configuration) {
        Log.i(TAG, "Q " + configuration);
    }

    /** Whether the user has premium. */
    public boolean R() {
        return premium;
    }

    /** Whether the user has premium. */
    public boolean M() {
        return premium;
    }

    public StatusEvents W() {
        return new StatusEvents();
    }

    public void c0(Activity activity) {
        Log.i(TAG, "c0 " + activity);
    }

    /** For tests only: sets the status and hands it to every consumer registered with W().f(…). */
    public void setPremium(boolean premium) throws Exception {
        this.premium = premium;
        for (StatusConsumer consumer : new ArrayList<>(consumers)) {
            consumer.accept(new u_2());
        }
    }
}
