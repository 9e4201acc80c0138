/*
 * Builds and sends one update request for translation content and handles its result.
 * executeUpdate takes groups and languages from the call or from the defaults in UpdateSettings,
 * asks SdkConfig for each group's current version, and switches to POST when missing strings, a
 * due monthly usage report or draft mode apply. The request goes to ApiClient; its listener lets
 * SdkConfig apply the response, records the send time after a successful POST, and may re-run the
 * update once for languages left out. updateWithProxyFallback wraps this to try the proxy host
 * first and repeat against the default host when the status is UNKNOWN.
 */
package com.sydalio.android;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import com.sydalio.android.util.ResponseReader;

public class ContentUpdater {

    /**
     * Supplies the proxy host and the default groups and languages.
     */
    public final UpdateSettings settings;

    public final ApiClient requestQueue;
    public final SdkConfig credentials;
    public final LanguageManager dataSource;
    public final Store store;
    public final DraftState draftState;

    public ContentUpdater(DraftState draftState, UpdateSettings settings, Store store, SdkConfig credentials, LanguageManager dataSource, ApiClient requestQueue) {
        this.draftState = draftState;
        this.settings = settings;
        this.store = store;
        this.credentials = credentials;
        this.dataSource = dataSource;
        this.requestQueue = requestQueue;
    }

    /**
     * A null host is what the proxy fallback passes to reach the default host.
     */
    public final void executeUpdate(final String host,
                               final List<String> _groups,
                               final List<String> requestedLanguages,
                               final Map<String, Map<String,String>> missingStringsCapture,
                               final boolean useFallback,
                               final UpdateCallback _callback)
    {
        // A fresh list, so the caller's list is never changed by the "main" append below.
        List<String> groups = new ArrayList<>();
        if ( _groups != null && _groups.size() > 0 ) {
            groups.addAll( _groups );
        } else if ( this.settings.defaultGroups != null ) {
            groups.addAll( this.settings.defaultGroups );
        }
        // "main" is always requested, and is added again even when the list already contains it.
        groups.add("main");

        // Explicitly requested languages replace the defaults, and either list is narrowed by
        // dataSource for these credentials.
        Set<String> languages = null;
        if(requestedLanguages != null && requestedLanguages.size() > 0) {
            languages = dataSource.getFilteredLanguages(this.credentials, requestedLanguages);
        } else {
            languages = dataSource.getFilteredLanguages(this.credentials, this.settings.defaultLanguages);
        }

        // The same set is extended below with missing-string languages and later compared in
        // onRequest, so those languages count as already covered.
        final Set<String> finalLanguages = languages;
        Log.debug("update will execute with groups: %s and languages: %s", groups, languages);
        final UpdateCallback callback = _callback;
        final HashMap<String,Object> params = new HashMap<>();
        boolean POST = false;
        // Missing strings need a request body, so they force POST.
        if (missingStringsCapture != null && missingStringsCapture.size() > 0) {
            POST = true;
            JSONObject missingStrings = new JSONObject();
            try {
                for (Map.Entry<String, Map<String, String>> pairs : missingStringsCapture.entrySet()) {
                    Map<String, String> inneMap = pairs.getValue();
                    JSONObject missingInneStrings = new JSONObject();
                    for (Map.Entry<String, String> pairsInne : inneMap.entrySet()) {
                        // Null values are sent as empty strings.
                        missingInneStrings.put(pairsInne.getKey(), pairsInne.getValue() != null ? pairsInne.getValue():"");
                    }
                    missingStrings.put(pairs.getKey(), missingInneStrings);
                    if(!finalLanguages.contains(pairs.getKey())) {
                        finalLanguages.add(pairs.getKey());  // add missing string lang which was not reqested
                        Log.debug("Add missing string lang which was not requested = " + pairs.getKey());
                    }
                }
            }
            catch (JSONException e) {
                // A JSON error is only logged; whatever was built so far is still sent.
                Log.error("Error 209 - Error preparing Missing Strings. %s", e.getLocalizedMessage());
            }
            params.put("missingEntries", missingStrings);
            Log.debug("missing json %s", missingStrings);
        }

        // Shape is language to group to version, for example {"de": {"main": 3}}.
        Map<String, Map<String,Integer>> requestedData = new HashMap<>();
        for (String language : finalLanguages) {
            Map<String,Integer> requestedGroups = new HashMap<>();

            for (String group : groups) {
                // In draft mode every group is requested with version 0 instead of the value from
                // getGroupVersion.
                Integer version = 0;
                if ( !(draftState.isDraftMode())){
                    version = credentials.getGroupVersion(group, language);
                }
                requestedGroups.put(group, version);
            }

            requestedData.put(language, requestedGroups);
        }
        params.put("requestedData", requestedData);    //Add String JSON Object to request

        // A due monthly usage report forces POST; the send time is saved only after a successful
        // POST response.
        if ( shouldSendMonthlyUsage()) {
            POST = true;
        }

        if (draftState.isDraftMode()) {
            params.put("returnDraft", true);
            POST = true;
        }

        // The branch id is sent only when the credentials have a branch, and the HTTP method
        // follows the POST flag.
        final ProjectRequest request = new ProjectRequest(
                credentials.getAppId(),
                Integer.toString(credentials.getSettingsVersion()),
                credentials.hasBranch() ? credentials.getBranchId() : null, // send only with a branch
                host,
                params,
                POST ? HttpMethod.POST : HttpMethod.GET,
                new BaseEvent2.DeviceInfo2(dataSource)
        );
        request.listener = new BaseEvent2.EventListener() {
            @Override
            public void onResponse(ResponseReader response) {
                boolean successful;
                try {
                    // The response is applied through the credentials; an IOException while
                    // reading it counts as failure and is logged with a fixed 200 status.
                    successful = getCredentials(ContentUpdater.this).applyResponse(response);
                } catch (IOException e) {
                    Log.error("Error 210 - IOException %s - StatusCode %d", e.getLocalizedMessage(), 200);
                    e.printStackTrace();
                    successful = false;
                }

                if (successful) {
                    Log.verbose("Response content length (in Bytes): %d", response.contentLength);
                    // Any successful POST, whatever forced it, resets the monthly usage timer.
                    if (request.session == HttpMethod.POST) {
                        persistSendTime(ContentUpdater.this);
                    }
                }
                // firstRun is static, so the init message is logged once per process, shared by
                // every instance.
                if (ContentUpdater.isFirstRun()) {
                    ContentUpdater.setFirstRun(false);
                    Log.info("%s initialized!", (successful ? "successfully ": ""));
                }
            }

            @Override
            public void onRequest(RequestStatus requestStatus) {
                // Outside draft mode, recomputes the filtered requested languages after the
                // response and retries those not in finalLanguages. The retry passes useFallback
                // false, so it happens at most once, and the callback then fires only for the
                // retry.
                if (useFallback) {
                    List<String> retryLanguages = new ArrayList<>();
                    if (!getDraftState(ContentUpdater.this).isDraftMode()) {
                        Set<String> languages = new HashSet<>();
                        languages = dataSource.getFilteredLanguages(credentials, requestedLanguages);
                        for (String lang: languages) {
                            if (!finalLanguages.contains(lang)) {
                                retryLanguages.add(lang);
                            }
                        }
                        if (!retryLanguages.isEmpty()) {
                            // retry with the languages that were not part of this update
                            executeUpdate(host, null, retryLanguages, null, false, callback);
                            return;
                        }
                    }
                }

                // A null callback is allowed; onComplete is then skipped.
                if(callback!= null)
                    callback.onComplete(requestStatus);
            }
        };

        requestQueue.send(request);
    }


    public static DraftState getDraftState(ContentUpdater contentUpdater) {
        return contentUpdater.draftState;
    }

    /**
     * With a proxyHost, a status of UNKNOWN triggers one more run with a null host and the
     * caller's callback, and any other status goes straight to the caller. Without a proxy the
     * caller's callback is used directly.
     */
    public void  updateWithProxyFallback(final List<String> groups,
                                         final List<String> languages,
                                         final Map<String, Map<String, String>> missingStringsCapture,
                                         final UpdateCallback _callback) {
        String host = this.settings.proxyHost;
        final UpdateCallback callback;
        if (host != null) {
            callback = new UpdateCallback() {
                @Override
                public void onComplete(RequestStatus requestStatus) {
                    if (requestStatus != RequestStatus.UNKNOWN) {
                        _callback.onComplete(requestStatus);
                    }
                    else {
                        Log.warning(String.format("Failed to use proxy: %s, fallback using the sydalio host", getSettings(ContentUpdater.this).proxyHost));
                        executeUpdate(null, groups, languages, missingStringsCapture, true, _callback);
                    }
                }
            };
        }
        else {
            callback = _callback;
        }
        executeUpdate(host, groups, languages, missingStringsCapture, true, callback);
    }

    public static UpdateSettings getSettings(ContentUpdater contentUpdater) {
        return contentUpdater.settings;
    }

    public static SdkConfig getCredentials(ContentUpdater contentUpdater) {
        return contentUpdater.credentials;
    }

    public static boolean isFirstRun() {
        return firstRun;
    }

    public static boolean setFirstRun(boolean firstRun) {
        return ContentUpdater.firstRun = firstRun;
    }

    /**
     * Process-wide flag, true until the first response is handled.
     */
    public static boolean firstRun = true;

    public static void persistSendTime(ContentUpdater contentUpdater) {
        contentUpdater.saveSendTime();
    }

    /**
     * True when there is no dataSource, when no usage time was ever stored (negative value), or
     * when the stored time falls in a different calendar month or year than now. The year check
     * means the same month in another year still counts as due.
     */
    public final boolean shouldSendMonthlyUsage() {
        if (dataSource == null) {
            return true;
        }

        long usageDateTimeSaved = store.getUsageTime();
        if (usageDateTimeSaved < 0) { // never saved
            return true;
        }

        final Calendar lastMAU = Calendar.getInstance();
        lastMAU.setTimeInMillis(usageDateTimeSaved);

        final Calendar nowMAU = Calendar.getInstance();

        boolean shouldSafeMAU = (lastMAU.get(Calendar.MONTH) !=
                nowMAU.get(Calendar.MONTH)) ||
                (lastMAU.get(Calendar.YEAR) != nowMAU.get(Calendar.YEAR));

        Log.debug("should send Mau now month: %s last month: %s , result : %s",nowMAU.get(Calendar.MONTH),lastMAU.get(Calendar.MONTH), shouldSafeMAU );

        return shouldSafeMAU;
    }

    /**
     * Stored as milliseconds since the epoch, the form shouldSendMonthlyUsage reads back.
     */
    public final void saveSendTime() {
        long time = System.currentTimeMillis();
        store.setUsageTime( time );
    }

    /**
     * Receives the final RequestStatus of an update, after any retry or proxy fallback.
     */
    public interface UpdateCallback {
        void onComplete(RequestStatus requestStatus);
    }
}
