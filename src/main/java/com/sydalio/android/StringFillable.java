// Part of the localization SDK that the first commit lacks, written from its callers.
package com.sydalio.android;

import android.content.Context;
import android.content.res.Resources;

import java.util.Map;

/**
 * Receives the app's local strings as LocalStringFiller and ResourceDispatcher walk them, and sends
 * what it collected on flush.
 */
public interface StringFillable {

    interface Callback {
        void onComplete(RequestStatus status);
    }

    /** True when the filler needs the values; otherwise it only hears the key names. */
    boolean tracksValues();

    void onMissingKey(String language, String key, String value);

    void onStringValue(Context applicationContext, String language, String locale, String fileName, String defaultValue, String resourceKey, String key, String value, Integer resId, Resources resources);

    void onQuantityString(Context applicationContext, String language, String locale, String fileName, String defaultValue, String resourceKey, Integer resId, String key, Integer quantity, Resources resources);

    void onStringResource(Context applicationContext, String language, String locale, String fileName, String defaultValue, String key, Integer resID, Resources resources);

    void reset(Map<String, String> sourceTranslations, Map<String, String> localeTranslations);

    void flush(Callback result);
}
