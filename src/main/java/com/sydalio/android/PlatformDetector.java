/*
 * Picks which host framework the app runs under and maps it to a string code, defaulting to native
 * Android.
 */
package com.sydalio.android;

public class PlatformDetector {
    public enum PlatformType {
        AL_PLATFORM_TYPE_ANDROID,
        AL_PLATFORM_TYPE_FLUTTER,
        AL_PLATFORM_TYPE_RN;

        /**
         * Returns a new array on each call, so callers may modify it freely.
         */
        public static PlatformType[] all() {
            return new PlatformType[] {
                    AL_PLATFORM_TYPE_ANDROID,
                    AL_PLATFORM_TYPE_FLUTTER,
                    AL_PLATFORM_TYPE_RN};
        }
    }

    /**
     * Flutter is checked first, so if both flags report true the result is Flutter; a null manager
     * yields ANDROID.
     */
    public PlatformType detectPlatform(LanguageManager jsonMaintainer) {
        PlatformType platformType = PlatformType.AL_PLATFORM_TYPE_ANDROID;

        if (jsonMaintainer != null) {
            if (jsonMaintainer.isFlutterInUse()) {
                platformType = PlatformType.AL_PLATFORM_TYPE_FLUTTER;
            }
            else if (jsonMaintainer.isReactNativeInUse()) {
                platformType = PlatformType.AL_PLATFORM_TYPE_RN;
            }
        }

        return platformType;
    }

    /**
     * ANDROID falls to the default and keeps "8"; FLUTTER gives "10" and RN gives "11".
     */
    public String platformCode(PlatformType platformType) {
        String code = "8";

        switch (platformType) {
            case AL_PLATFORM_TYPE_FLUTTER:
                code = "10";
                break;
            case AL_PLATFORM_TYPE_RN:
                code = "11";
                break;
            default:
                break;
        }
        return code;
    }
}
