/*
 * Stand-in for the ads library's configuration (see PremiumHelper): no ads are shown; each builder call logs its
 * name and argument.
 */
package com.telriro.ads.config;

import android.util.Log;

public class AdManagerConfiguration {

    public static class Builder {
        private Builder log(String name, String unitId) {
            Log.i("AdManagerConfiguration", name + " " + unitId);
            return this;
        }

        public Builder interstitialAd(String unitId) {
            return log("interstitialAd", unitId);
        }

        public Builder bannerAd(String unitId) {
            return log("bannerAd", unitId);
        }

        public Builder nativeAd(String unitId) {
            return log("nativeAd", unitId);
        }

        public Builder rewardedAd(String unitId) {
            return log("rewardedAd", unitId);
        }

        public AdManagerConfiguration build() {
            return new AdManagerConfiguration();
        }
    }
}
