package com.sydalio.android;

import java.io.IOException;
import java.util.Set;

import com.sydalio.android.util.ResponseReader;

/**
 * Read access to SDK state and stored translations. It also applies an update response read
 * through a reader, which may throw IOException.
 */
public interface SdkConfig {

    boolean applyResponse(ResponseReader reader) throws IOException;

    String getTranslation(String key, String language);

    boolean isCollectMissingEnabled();

    boolean hasBranch();

    boolean isInitialized();

    String getBranchId();

    String getAppId();

    String getSdkVersion();

    int getSettingsVersion();

    TranslationEntry getTranslationRecord(String key, String language);

    boolean isLanguageSupported(String language);

    int getGroupVersion(String group, String language);

    String getLocale();

    Set<String> getLanguages();
}
