package com.sydalio.android;

import android.app.Application;
import android.content.res.Configuration;

/**
 * Base Application class that initializes the Sydalio SDK on startup.
 * Extend this class in your AndroidManifest to automatically bootstrap localization.
 */
public class SydalioApplication extends Application implements SydalioCallback {

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs on every configuration change, not only locale changes.
        Sydalio.dispose();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Sydalio.init(this);
        // Registers as a callback only when initialUpdate is set; onStateChanged does nothing
        // here.
        if (LocalizationManager.initialUpdate) {
            Sydalio.registerCallback(this);
        }
    }

    @Override
    public void onStateChanged(boolean inEditMode) {
    }

}
