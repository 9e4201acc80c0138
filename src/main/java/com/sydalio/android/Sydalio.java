package com.sydalio.android;

import android.content.Context;

import java.util.List;

/**
 * Sydalio general interface.
 */
final public class Sydalio {

    /**
     * Keep the order in step with all(), which lists the same constants by hand.
     */
    public enum PluralRule {
        Zero,
        One,
        Two,
        Few,
        Many,
        Other;

        /**
         * Get all available plural rules.
         *
         * @return PluralRule[]
         */
        public static PluralRule[] all() {
            // Returns a new array on every call, so a caller changing it affects no one else.
            return new PluralRule[]{Zero, One, Two, Few, Many, Other};
        }
    }

    public static List<String> getLanguages() {
        return LocalizationManager.getInstance().getAvailableLanguages();
    }

    public static void init(Context context) {
        LocalizationManager.getInstance().init(context);
    }

    /**
     * Get the SDK version.
     *
     * @return String
     */
    public static String getVersion() {
        // Fixed literal; it has to be edited by hand whenever the SDK version changes.
        return "4.0.202";
    }

    /**
     * Requests an update, passing the given callback.
     *
     * @param callback {@link SydalioCallback} to be passed on
     */
    public static void registerCallback(SydalioCallback callback) {
        // The first two update arguments are null, so only the callback is supplied.
        LocalizationManager.getInstance().update(null, null, callback);
    }

    @Deprecated
    public static void dispose() {
        // Despite its name, this only forwards to updateLocaleSettings.
        LocalizationManager.getInstance().updateLocaleSettings();
    }
}
