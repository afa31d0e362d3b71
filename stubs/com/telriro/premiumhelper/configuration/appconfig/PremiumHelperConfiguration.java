/*
 * Stand-in for the premium helper library's configuration (see PremiumHelper): each builder call logs its name
 * and argument and does no more.
 */
package com.telriro.premiumhelper.configuration.appconfig;

import android.util.Log;

import com.telriro.ads.config.AdManagerConfiguration;

import za.g_2;

public class PremiumHelperConfiguration {

    public static class a_2 {
        private a_2 log(String name, Object argument) {
            Log.i("PremiumHelperConfiguration", name + " " + argument);
            return this;
        }

        public a_2(boolean debug) {
            log("a_2", debug);
        }

        public a_2 g(Class<?> mainActivity) {
            return log("g", mainActivity);
        }

        public a_2 f(String sku) {
            return log("f", sku);
        }

        public a_2 k(int layout) {
            return log("k", layout);
        }

        public a_2 j(int layout) {
            return log("j", layout);
        }

        public a_2 u(int layout) {
            return log("u", layout);
        }

        public a_2 h(String url) {
            return log("h", url);
        }

        public a_2 a(AdManagerConfiguration ads) {
            return log("a", ads);
        }

        public a_2 v(String url) {
            return log("v", url);
        }

        public a_2 q(int value) {
            return log("q", value);
        }

        public a_2 p(int value) {
            return log("p", value);
        }

        public a_2 m(int value) {
            return log("m", value);
        }

        public a_2 t(boolean value) {
            return log("t", value);
        }

        public a_2 w(boolean value) {
            return log("w", value);
        }

        public a_2 i(g_2.b_2 value) {
            return log("i", value);
        }

        public PremiumHelperConfiguration e() {
            return new PremiumHelperConfiguration();
        }
    }
}
