/*
 * Application subclass whose onCreate calls PremiumActions.showLoadingIndicator and then
 * configures PremiumHelper, once per process and before any activity is created.
 */
package com.miderix.den.stepcounter;

import android.app.Application;

import com.telriro.ads.config.AdManagerConfiguration;
import com.telriro.premiumhelper.PremiumHelper;
import com.telriro.premiumhelper.configuration.appconfig.PremiumHelperConfiguration;

import app.feature.PremiumActions;

import za.g_2;

/**
 * Application-класс StepCounter.
 * Инициализирует PremiumHelper.
 */
public class StepApp extends Application {

    private void initPremiumHelper() {
        // The ad unit settings built here reach PremiumHelper only through the .a(...) call on the
        // configuration builder below.
        AdManagerConfiguration adManagerConfiguration = new AdManagerConfiguration.Builder()
                .interstitialAd("<INTERSTITIAL_AD_UNIT_ID>")
                .bannerAd("<BANNER_AD_UNIT_ID>")
                .nativeAd("<NATIVE_AD_UNIT_ID>")
                .rewardedAd("<REWARDED_AD_UNIT_ID>")
                .build();

        PremiumHelperConfiguration premiumHelperConfiguration = new PremiumHelperConfiguration.a_2(false)
                .g(MainActivity.class)
                .f("stepcounterwalking_premium_v1_100_trial_7d_yearly")
                .k(R.layout.activity_premium_offer)
                .j(R.layout.activity_relaunch_premium)
                .u(R.layout.activity_start_like_pro)
                .h("https://policies.example/privacy")
                .a(adManagerConfiguration)
                .v("https://policies.example/terms")
                .q(20)
                .p(2)
                .m(2 * 60)
                .t(true)
                .w(false)
                .i(g_2.b_2.VALIDATE_INTENT)
                .e();

        // Hands the built configuration, together with this Application, to PremiumHelper.
        PremiumHelper.Q(this, premiumHelperConfiguration);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PremiumActions.showLoadingIndicator();

        // Runs after showLoadingIndicator, so that call happens before PremiumHelper is
        // configured.
        initPremiumHelper();
    }
}
