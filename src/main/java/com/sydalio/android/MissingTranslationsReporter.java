/*
 * Reports strings that are missing or differ from the known translations, but only while the
 * project is in draft mode or a debugger is attached. The four callbacks compare each value with
 * the source and locale translations handed in by reset, which must run before the string
 * callbacks. New values go to storeMissingEntry, which validates the key and records it in the
 * timer's per-language pending map. The first new entry starts a ten-second countdown; when it
 * ends, ReportTimer sends a snapshot and removes what the server acknowledged. flush attaches a
 * completion callback to a queued send and can force it early.
 */
package com.sydalio.android;

import android.content.Context;
import android.content.res.Resources;
import android.os.CountDownTimer;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class MissingTranslationsReporter implements StringFillable {

    public final ContentUpdater apiClient;
    public final DraftState projectInfo;
    public final UpdateSettings settings;
    public final SdkConfig sdkConfig;
    public final LanguageManager keyFilter;
    public final ReportTimer timer;
    /**
     * Maps a file name to the key-to-value pairs already seen from the string and resource
     * callbacks; reset replaces it with an empty map.
     */
    public HashMap<String, HashMap<String, String>> missingByLocale;
    public final boolean sendImmediately;
    public Map<String, String> sourceTranslations;
    public Map<String, String> localeTranslations;
    public StringResolver listener;

    public MissingTranslationsReporter(DraftState draftState, UpdateSettings settings, SdkConfig sdkConfig, LanguageManager keyFilter, StringResolver listener, ContentUpdater apiClient, boolean sendImmediately) {
        this.projectInfo = draftState;
        this.settings = settings;
        this.sdkConfig = sdkConfig;
        this.keyFilter = keyFilter;
        this.listener = listener;
        this.apiClient = apiClient;
        this.sendImmediately = sendImmediately;
        // A 10000 ms countdown with 1000 ms ticks; only onFinish does work, so this is a
        // ten-second batching window.
        this.timer = new ReportTimer(10000L, apiClient);
    }


    /**
     * Owns the pending uploads and the sending flag. The static accessors let the outer class read
     * and change them.
     */
    public static class ReportTimer extends CountDownTimer {

        public static boolean isSending(ReportTimer timer) {
            return timer.sending;
        }

        public static boolean setSending(ReportTimer timer, boolean value) {
            return timer.sending = value;
        }

        public static Map getPendingTranslations(ReportTimer timer) {
            return timer.pendingTranslations;
        }

        public interface SendCallback {
            void onResult(RequestStatus result);
        }

        /**
         * Maps language to key to value awaiting upload; sendPending guards it with its own
         * monitor.
         */
        public final Map<String, Map<String, String>> pendingTranslations = new HashMap<>();
        public final ContentUpdater apiClient;
        /**
         * True from queueSend until the end of sendPending; while it is true, new entries join the
         * current batch instead of restarting the countdown.
         */
        public boolean sending = false;
        /**
         * One-shot receiver of the next send result; it is cleared before being called, so a later
         * send cannot fire it again.
         */
        public SendCallback onSendResult;

        public ReportTimer(long millisInFuture, ContentUpdater clientBridge) {
            super(millisInFuture, 1000);
            apiClient = clientBridge;
        }

        @Override
        public void onTick(long l) {
        }

        @Override
        public void onFinish() {
            sendPending();
        }

        public void sendPending() {
            boolean needsUpdate;
            // The snapshot is copied under the lock, so the request works on fixed data while new
            // entries may still be added.
            final Map<String, Map<String, String>> sent = new HashMap<>();
            synchronized (pendingTranslations) {
                needsUpdate = pendingTranslations.size() > 0;
                for (Map.Entry<String, Map<String, String>> entry : pendingTranslations.entrySet()) {
                    sent.put(entry.getKey(), new HashMap<>(entry.getValue()));
                }
            }
            // With nothing pending, no request goes out and onSendResult stays registered.
            if (needsUpdate) {
                Log.verbose("Send missing Translations.");
                apiClient.updateWithProxyFallback(null, null, sent, new ContentUpdater.UpdateCallback() {
                    @Override
                    public void onComplete(RequestStatus result) {
                        if (result == RequestStatus.SUCCESS) {
                            synchronized (getPendingTranslations(ReportTimer.this)) {
                                Log.info("Updated missing Translations.");
                                // On success, only keys that were in the snapshot are removed, and
                                // keys added during the request stay. Example: snapshot de={a},
                                // pending de={a,b} when SUCCESS arrives, so pending becomes
                                // de={b}. On any other result everything stays pending.
                                for (Map.Entry<String, Map<String, String>> entry : sent.entrySet()) {
                                    Map<String, String> langMap = pendingTranslations.get(entry.getKey());
                                    if (langMap != null) {
                                        langMap.keySet().removeAll(entry.getValue().keySet());
                                        if (langMap.isEmpty()) {
                                            pendingTranslations.remove(entry.getKey());
                                        }
                                    }
                                }
                            }
                        }
                        SendCallback callback = onSendResult;
                        onSendResult = null;
                        if (callback != null) {
                            callback.onResult(result);
                        }
                    }
                });
            }
            // Cleared as soon as the request is dispatched rather than when it completes, so the
            // next stored entry can queue a new countdown.
            sending = false;
        }
    }

    @Override
    public boolean tracksValues() {
        return true;
    }

    /**
     * Dropped unless reporting is active, the key passes the filter (or ignoreKeyFilter is set)
     * and collecting missing strings is enabled.
     */
    @Override
    public void onMissingKey(String language, String key, String value) {
        if (!isReportingEnabled()) {
            return;
        }
        // With settings.debugEnabled the key filter is not consulted at all.
        if (!settings.debugEnabled && !keyFilter.isKeyAllowed(key)) {
            return;
        }
        if (!sdkConfig.isCollectMissingEnabled()) {
            return;
        }
        if (!sdkConfig.isLanguageSupported(language)) {
            return;
        }
        storeMissingEntry(language, key, value);
    }

    @Override
    public void onStringValue(Context applicationContext, String language, String locale, String fileName, String defaultValue, String resourceKey, String key, String value, Integer resId, Resources resources) {
        if (!isReportingEnabled()) {
            return;
        }

        // isContained means the listener already holds a translation for this key and locale;
        // together with a non-null default the value is not reported.
        boolean isContained = listener != null && listener.hasTranslation(applicationContext, key, locale);

        if (isContained && defaultValue != null) {
            return;
        }
        // These maps and missingByLocale are assigned only in reset, so reset must have run before
        // this callback.
        String localeValue = localeTranslations.get(key);
        String sourceValue = sourceTranslations.get(key);

        HashMap<String, String> fileMap = missingByLocale.get(fileName);
        String oldValue = null;
        if (fileMap == null) {
            fileMap = new HashMap<>();
            missingByLocale.put(fileName, fileMap);
        } else {
            // oldValue is the value last cached under resourceKey for this file, or empty if none.
            oldValue = fileMap.get(resourceKey);
        }
        String compareValue = "";
        if (oldValue == null) {
            oldValue = "";
        }
        if (localeValue == null)
            localeValue = "";
        if (sourceValue == null)
            sourceValue = "";
        // For the SDK's own locale, both compareValue and sourceValue are empty, so only an empty
        // value is skipped. For other locales, a value equal to the stored locale or source
        // translation is skipped. Example: locale "de", SDK locale "en", locale translation
        // "Hallo" and value "Hallo" mean nothing is reported.
        if (locale.contentEquals(sdkConfig.getLocale())) {
            sourceValue = "";
        } else {
            compareValue = localeValue;
        }

        // A value from LanguageManager for this locale and key takes precedence over the value
        // passed in.
        String rawValue = LanguageManager.lookupLanguageValue(locale, key, sdkConfig.getLocale());
        String usedValue = (rawValue == null ? value : rawValue);

        if (usedValue == null || usedValue.contentEquals(compareValue) || usedValue.contentEquals(sourceValue)) {
            return;
        }

        // Without a default, the value is cached once the key filter passes, and it is reported
        // only when the listener lacks a translation. With a default, a value equal to the cached
        // one is not reported again.
        if (defaultValue == null) {
            if (!keyFilter.isKeyAllowed(resourceKey)) {
                return;
            } else {
                fileMap.put(key, usedValue);
                if (isContained) {
                    return;
                }
            }
        } else {
            if (usedValue.contentEquals(oldValue) || !keyFilter.isKeyAllowed(resourceKey)) {
                return;
            }
        }
        storeMissingEntry(language, key, usedValue);
    }

    @Override
    public void onQuantityString(Context applicationContext, String language, String locale, String fileName, String defaultValue, String resourceKey, Integer resId, String key, Integer quantity, Resources resources) {
        String compareValue = "";
        if (!isReportingEnabled()) {
            return;
        }
        boolean isContained = listener != null && listener.hasTranslation(applicationContext, key, locale);

        if (isContained && defaultValue != null) {
            return;
        }

        String languageValue;
        try {
            // A missing plural resource becomes an empty string instead of aborting the callback.
            languageValue = resources.getQuantityString(resId, quantity);
        } catch (Resources.NotFoundException e) {
            Log.debug(e.toString());
            Log.debug("Exception trying to get String with key(5) : %s and id : %s for locale : %s - %s", resourceKey, resId, locale, e.getMessage());
            languageValue = "";
        }

        String rawValue = LanguageManager.lookupLanguageValue(locale, key, sdkConfig.getLocale());
        String usedValue = rawValue == null ? languageValue : rawValue;
        String localeValue = localeTranslations.get(key);
        String sourceValue = sourceTranslations.get(key);
        HashMap<String, String> languageMap = missingByLocale.get(fileName);
        String oldMapValue = null;
        if (languageMap == null) {
            languageMap = new HashMap<>();
            missingByLocale.put(fileName, languageMap);
        } else {
            oldMapValue = languageMap.get(resourceKey);
        }
        if (oldMapValue == null)
            oldMapValue = "";
        if (localeValue == null)
            localeValue = "";
        if (sourceValue == null) {
            sourceValue = "";
        }
        // Same locale comparison as in onStringValue, applied to the resolved plural text.
        if (locale.contentEquals(sdkConfig.getLocale())) {
            sourceValue = "";
        } else {
            compareValue = localeValue;
        }

        if (usedValue.contentEquals(compareValue) || usedValue.contentEquals(sourceValue)) {
            return;
        }

        // Same default handling as onStringValue, with the cache and key filter keyed by
        // resourceKey.
        if (defaultValue == null) {
            if (!keyFilter.isKeyAllowed(resourceKey)) {
                return;
            } else {
                languageMap.put(key, usedValue);
                if (isContained) {
                    return;
                }
            }
        } else {
            if (usedValue.contentEquals(oldMapValue) || !keyFilter.isKeyAllowed(resourceKey)) {
                return;
            }
        }
        storeMissingEntry(language, key, usedValue);
    }

    @Override
    public void flush(final StringFillable.Callback result) {
        // A callback can only be attached while a send is queued; it fires only when an update
        // request completes.
        if (ReportTimer.isSending(timer)) {
            timer.onSendResult = new ReportTimer.SendCallback() {
                @Override
                public void onResult(RequestStatus code) {
                    result.onComplete(code);
                }
            };
            // Without sendImmediately, the callback waits for the running countdown. With it, the
            // countdown is cancelled and pending entries are sent right away.
            if (sendImmediately) {
                timer.cancel();
                timer.sendPending();
            }
        } else {
            // Nothing was queued since the last send, so the caller is answered at once.
            result.onComplete(RequestStatus.NO_REQUEST_SENT);
        }
    }

    @Override
    public void onStringResource(Context applicationContext, String language, String locale, String fileName, String defaultValue, String key, Integer resID, Resources resources) {
        String compareValue = "";
        if (!isReportingEnabled()) {
            return;
        }
        boolean isContained = listener != null && listener.hasTranslation(applicationContext, key, locale);

        if (isContained && defaultValue != null) {
            return;
        }

        String stringValue;
        try {
            // A missing string resource becomes an empty string, as in onQuantityString.
            stringValue = resources.getString(resID);
        } catch (Resources.NotFoundException e) {
            Log.debug(e.toString());
            Log.debug("Exception trying to get String with key(4) : %s and id : %s for locale : %s - %s", key, resID, locale, e.getMessage());
            stringValue = "";
        }

        String rawValue = LanguageManager.lookupLanguageValue(locale, key, sdkConfig.getLocale());
        String usedValue = rawValue == null ? stringValue : rawValue;

        String localeValue = localeTranslations.get(key);
        String sourceValue = sourceTranslations.get(key);
        HashMap<String, String> languageMap = missingByLocale.get(fileName);
        String oldMapValue = null;
        if (languageMap == null) {
            languageMap = new HashMap<String, String>();
            missingByLocale.put(fileName, languageMap);
        } else {
            // Here the cache lookup and key filter use key itself, since this callback receives no
            // separate resource key.
            oldMapValue = languageMap.get(key);
        }
        if (oldMapValue == null)
            oldMapValue = "";
        if (localeValue == null)
            localeValue = "";
        if (sourceValue == null) {
            sourceValue = "";
        }
        if (locale.contentEquals(sdkConfig.getLocale())) {
            sourceValue = "";
        } else {
            compareValue = localeValue;
        }
        if (usedValue.contentEquals(compareValue) || usedValue.contentEquals(sourceValue)) {
            return;
        }

        if (defaultValue == null) {
            if (!keyFilter.isKeyAllowed(key)) {
                return;
            } else {
                languageMap.put(key, usedValue);
                if (isContained) {
                    return;
                }
            }
        } else {
            if (usedValue.contentEquals(oldMapValue) || !keyFilter.isKeyAllowed(key)) {
                return;
            }
        }
        storeMissingEntry(language, key, usedValue);
    }

    @Override
    public void reset(final Map<String, String> sourceTranslations, final Map<String, String> localeTranslations) {
        // Starts an empty per-file cache and swaps the comparison maps; uploads already pending in
        // the timer are kept.
        this.missingByLocale = new HashMap();
        this.sourceTranslations = sourceTranslations;
        this.localeTranslations = localeTranslations;
    }

    public void setListener(StringResolver listener) {
        this.listener = listener;
    }

    public final void storeMissingEntry(String language, String key, String value) {
        if (null == key) {
            return;
        }
        // An empty key is fatal in debug mode and only skipped with a warning otherwise.
        if (key.isEmpty()) {
            if (settings.debugEnabled) {
                throw new RuntimeException(String.format("The key with the value: '%s' for the language '%s' is empty. Contact Sydalio support for more information.", value, language));
            } else {
                Log.warning("The key with the value: '%s' for the language '%s' is empty. Skipped for missing string upload.", value, language);
                return;
            }
        }
        try {
            // The limit counts UTF-8 bytes, not characters, so a key of 500 two-byte characters
            // (1000 bytes) is rejected.
            int idLength = key.getBytes("UTF-8").length;
            if (idLength > 997) {
                Log.error("You are using an ID that is to large to be uploaded to Sydalio since the maximum ID length is %d Bytes while yours is %d. Please shorten the ID: %s", 997, idLength, key);
                return;
            }
            // This case only warns; the entry is still stored.
            if (key.equals(value)
                && idLength > 20) {
                Log.warning("Key %s is the same as the source text and contains whitespace or is a longer string than recommended. This can lead to localisation errors. Please consider using a shorter key for this text", key);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String lineSeparator = System.getProperty("line.separator");
        // keys are uploaded as single lines, so line separators are stripped
        if (key.contains(lineSeparator)) {
            // On a platform whose separator is "\n", the key "a\nb" becomes "ab", and a key that
            // is just "\n" becomes empty and is dropped.
            key = key.replace(lineSeparator, "");
            if (key.isEmpty()) {
                Log.warning("storeMissingEntry key %s only consists of a new line, this is not supported", key);
                return;
            }
            Log.warning("storeMissingEntry key %s contains a new line, this is not supported, please use single line keys", key);
        }
        // A send is queued only when the key is new for its language.
        if (recordMissing(language, key, value)) {
            Log.verbose("storeMissingEntry storing now : language %s, key %s, value %s, collect : %s", language, key, value, sdkConfig.isCollectMissingEnabled());
            queueSend();
        }
    }

    /**
     * Synchronized, so two threads cannot both see sending as false. cancel before start restarts
     * a full ten-second window.
     */
    public final synchronized boolean queueSend() {
        Log.verbose("Queue send missing Translations.");
        if (ReportTimer.isSending(timer)) {
            Log.debug("Already queued...");
            return false;
        }
        ReportTimer.setSending(timer, true);
        timer.cancel();
        timer.start();
        return true;
    }

    public final boolean isReportingEnabled() {
        // Reporting runs in draft mode or whenever a debugger is attached.
        return projectInfo.isDraftMode() || keyFilter.isDebuggerAttached();
    }

    /**
     * The first value stored per language and key wins. A duplicate returns false, so it neither
     * overwrites the value nor queues another send.
     */
    public final boolean recordMissing(String language, String key, String value) {
        // ensure mapping exists for language
        Map<String, String> langMap = (Map<String, String>) ReportTimer.getPendingTranslations(timer).get(language);
        if (null == langMap) {
            langMap = new HashMap<String, String>();
            timer.pendingTranslations.put(language, langMap);
        }

        // ensure key is not already set
        if (langMap.containsKey(key)) {
            return false;
        }

        // queue the value for upload
        langMap.put(key, value);

        // pending translation must be uploaded
        return true;
    }
}
