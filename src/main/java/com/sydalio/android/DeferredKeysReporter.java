/*
 * Gathers keys reported as missing and uploads them as one list per flush through the ApiClient.
 * onMissingKey records a key only when hasProjectId allows it. The string and resource callbacks
 * do nothing and tracksValues is false, so only keys are gathered, never values. flush builds a
 * MissingKeysRequest aimed at the project id, or at the app id plus the missing-keys endpoint, and
 * forwards the resulting request status to the caller's callback.
 */
package com.sydalio.android;

import android.content.Context;
import android.content.res.Resources;

import com.sydalio.android.util.ResponseReader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class DeferredKeysReporter implements StringFillable {

    public final LanguageManager sdkConfig;
    public final ApiClient requestFactory;
    public final UpdateSettings settings;
    public final String projectId;
    /**
     * A set, so a key reported several times is uploaded once.
     */
    public Set<String> pendingKeys = new HashSet<String>();

    public DeferredKeysReporter(String projectId, UpdateSettings settings, LanguageManager sdkConfig, ApiClient requestFactory) {
        this.projectId = projectId;
        this.settings = settings;
        this.sdkConfig = sdkConfig;
        this.requestFactory = requestFactory;
    }

    @Override
    public boolean tracksValues() {
        return false;
    }

    @Override
    public void onMissingKey(String language, String key, String value) {
        // Without a project id, keys are kept only while a debugger is attached and the app id is
        // non-blank.
        if (!hasProjectId()) {
            return;
        }
        pendingKeys.add(key);
    }

    @Override
    public void onStringValue(Context applicationContext, String language, String locale, String fileName, String defaultValue, String resourceKey, String key, String value, Integer resId, Resources resources) { }

    @Override
    public void onQuantityString(Context applicationContext, String language, String locale, String fileName, String defaultValue, String resourceKey, Integer resId, String key, Integer quantity, Resources resources) { }

    @Override
    public void flush(final Callback result) {
        // With nothing collected, the callback gets NO_REQUEST_SENT at once and no request is
        // built.
        if (pendingKeys.size() == 0) {
            result.onComplete(RequestStatus.NO_REQUEST_SENT);
            return;
        }
        String uploadUrl = projectId;
        if (null == uploadUrl) {
            String appId = settings.appId;
            if (null == appId) {
                result.onComplete(RequestStatus.NO_REQUEST_SENT);
                return;
            }
            // For example, appId "abc" yields "abc" immediately followed by the missing-keys
            // endpoint constant.
            uploadUrl = String.format("%s%s", appId, LanguageManager.missingKeysEndpoint);
        }
        MissingKeysRequest request = new MissingKeysRequest();
        request.uploadUrl = uploadUrl;
        request.keys = new ArrayList<String>(pendingKeys);
        request.listener = new BaseEvent2.EventListener() {
            @Override
            public void onRequest(RequestStatus code) {
                result.onComplete(code);
            }

            @Override
            public void onResponse(ResponseReader response) {}

        };
        requestFactory.send(request);
        // The set is cleared right after send is called, whatever the outcome, so a failed upload
        // is not retried with these keys.
        pendingKeys.clear();
    }

    @Override
    public void onStringResource(Context applicationContext, String language, String locale, String fileName, String defaultValue, String key, Integer resID, Resources resources) { }

    @Override
    public void reset(Map<String, String> sourceTranslations, Map<String, String> localeTranslations) {
        // Discards keys collected so far; the translation maps passed in are not used.
        pendingKeys = new HashSet<String>();
    }

    public final boolean hasProjectId() {
        if (null == projectId) {
            return sdkConfig.isDebuggerAttached() && null != settings.appId && settings.appId.trim().length() > 0;
        }
        return true;
    }
}
