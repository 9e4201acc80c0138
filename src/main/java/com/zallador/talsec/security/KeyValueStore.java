// Part of the runtime-protection SDK that the first commit lacks, written from its callers.
package com.zallador.talsec.security;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Named private key/value storage; entries lists the keys its owner knows.
 */
public class KeyValueStore {
    public final SharedPreferences preferences;
    public final String[] entries;

    public KeyValueStore(Context context, String name, String[] entries) {
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        this.entries = entries;
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public String getValue(String key) {
        return preferences.getString(key, null);
    }

    public void putValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
