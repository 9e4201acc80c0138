// Part of the localization SDK that the first commit lacks, written from its callers.
package com.sydalio.android;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.Set;

/**
 * The SDK's persistent settings, in the "Sydalio" shared preferences: the language set with
 * Sydalio.setLanguage, the device id, the project info, the time of the last usage report, the
 * settings-file version per branch and the languages cached per project.
 */
public class Store {

    public final SharedPreferences preferences;

    public Store(Context context) {
        preferences = context.getSharedPreferences("Sydalio", Context.MODE_PRIVATE);
    }

    public SharedPreferences getSharedPreferences() {
        return preferences;
    }

    public String getLanguage() {
        return preferences.getString("language", null);
    }

    public String getDeviceId() {
        return preferences.getString("deviceId", null);
    }

    public void setDeviceId(String deviceId) {
        preferences.edit().putString("deviceId", deviceId).apply();
    }

    public ProjectInfo getProjectInfo() {
        return ProjectInfo.fromJson(preferences.getString("projectInfo", null));
    }

    /** -1 when no usage report was ever sent. */
    public long getUsageTime() {
        return preferences.getLong("usageTime", -1L);
    }

    public void setUsageTime(long time) {
        preferences.edit().putLong("usageTime", time).apply();
    }

    /** -1 when no settings file of the branch was unpacked yet. */
    public int getSettingsVersion(String branchId) {
        return preferences.getInt("settingsVersion:" + branchId, -1);
    }

    public void setSettingsVersion(int version, String branchId) {
        preferences.edit().putInt("settingsVersion:" + branchId, version).apply();
    }

    public Set<String> getCachedLanguages(String projectId) {
        return preferences.getStringSet("cachedLanguages:" + projectId, Collections.<String>emptySet());
    }

    public boolean isLanguageCached(String projectId, String language) {
        return getCachedLanguages(projectId).contains(language);
    }

    /** Only once languages are recorded for the project does an unrecorded one count as unused. */
    public boolean isUnusedLanguage(String projectId, String language) {
        Set<String> cached = getCachedLanguages(projectId);
        return !cached.isEmpty() && !cached.contains(language);
    }
}
