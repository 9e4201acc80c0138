// Part of the runtime-protection SDK that the first commit lacks, written from its callers.
package com.zallador.talsec.security;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's private preferences, where the checks keep their last results.
 */
public class Preferences {
    public final SharedPreferences preferences;

    public Preferences(Context context) {
        preferences = context.getSharedPreferences(StringDecoder.deobfuscate(""), Context.MODE_PRIVATE);
    }

    public void putBoolean(StorageKeys.Key key, boolean value) {
        preferences.edit().putBoolean(key.name(), value).apply();
    }

    public boolean getBoolean(StorageKeys.Key key, boolean defaultValue) {
        return preferences.getBoolean(key.name(), defaultValue);
    }
}
