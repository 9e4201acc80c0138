// Part of the consent SDK that the first commit lacks, written from its callers.
package com.lansano.otpublishers.headless.Public;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.lansano.otpublishers.headless.Public.DataModel.OTSdkParams;
import com.lansano.otpublishers.headless.Public.Response.OTResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The consent SDK without its own UI. startSDK downloads the domain's consent data from the CDN
 * (https://domainUrl, or the base URL in the system property lansano.cdn.url) and keeps each
 * consent group's and each SDK's status; the status getters read what was kept: 1 given, 0 not
 * given, -1 not collected.
 */
public class OTPublishersHeadlessSDK {

    public final SharedPreferences preferences;

    public OTPublishersHeadlessSDK(Context context) {
        preferences = context.getSharedPreferences("com.lansano.otpublishers.headless", Context.MODE_PRIVATE);
    }

    /**
     * Fetches GET base/domainId?language=...&apiVersion=... on a background thread. The answer is
     * an object with "groups" (each an "id" and its "status") and "sdks" (each an "id" and the
     * "group" it belongs to); the callback hears the outcome on that thread.
     */
    public void startSDK(final String domainUrl, final String domainId, final String languageCode, final OTSdkParams params, final OTCallback callback) {
        new Thread(() -> {
            int code = 0;
            try {
                String base = System.getProperty("lansano.cdn.url", "https://" + domainUrl);
                String query = "?language=" + URLEncoder.encode(languageCode, "UTF-8")
                        + (params != null && params.getAPIVersion() != null ? "&apiVersion=" + URLEncoder.encode(params.getAPIVersion(), "UTF-8") : "");
                HttpURLConnection connection = (HttpURLConnection) new URL(base + "/" + URLEncoder.encode(domainId, "UTF-8") + query).openConnection();
                code = connection.getResponseCode();
                if (code != 200) {
                    callback.onFailure(new OTResponse("OTT_DOWNLOAD_FAILED", code, "Consent data could not be downloaded (HTTP " + code + ")"));
                    return;
                }
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int read; (read = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, read);
                    }
                    store(new JSONObject(out.toString("UTF-8")));
                }
                callback.onSuccess(new OTResponse("OTT_DOWNLOAD_SUCCESS", code, "Consent data of " + domainId + " downloaded"));
            } catch (Exception e) {
                callback.onFailure(new OTResponse("OTT_DOWNLOAD_FAILED", code, String.valueOf(e.getMessage())));
            }
        }, "OTPublishersHeadlessSDK").start();
    }

    public final void store(JSONObject data) throws org.json.JSONException {
        SharedPreferences.Editor editor = preferences.edit();
        JSONArray groups = data.optJSONArray("groups");
        for (int i = 0; groups != null && i < groups.length(); i++) {
            JSONObject group = groups.getJSONObject(i);
            editor.putInt("group:" + group.getString("id"), group.getInt("status"));
        }
        JSONArray sdks = data.optJSONArray("sdks");
        for (int i = 0; sdks != null && i < sdks.length(); i++) {
            JSONObject sdk = sdks.getJSONObject(i);
            editor.putString("sdk:" + sdk.getString("id"), sdk.getString("group"));
        }
        editor.commit();
    }

    public int getConsentStatusForGroupId(String groupId) {
        return preferences.getInt("group:" + groupId, -1);
    }

    /** The status of the group the SDK belongs to; -1 for an SDK the data does not name. */
    public int getConsentStatusForSDKId(String sdkId) {
        String group = preferences.getString("sdk:" + sdkId, null);
        return group == null ? -1 : getConsentStatusForGroupId(group);
    }

    /** The consent banner: allowing or rejecting all sets every kept group's status to 1 or 0. */
    public void showBannerUI(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Consent")
                .setMessage("Allow all consent groups?")
                .setPositiveButton("Allow all", (dialog, which) -> setAllGroups(1))
                .setNegativeButton("Reject all", (dialog, which) -> setAllGroups(0))
                .show();
    }

    /** The preference centre: one switch per kept consent group; saving stores each group's status. */
    public void showPreferenceCenterUI(Activity activity) {
        final List<String> groups = groupIds();
        final boolean[] checked = new boolean[groups.size()];
        for (int i = 0; i < checked.length; i++) checked[i] = getConsentStatusForGroupId(groups.get(i)) == 1;
        new AlertDialog.Builder(activity)
                .setTitle("Privacy preferences")
                .setMultiChoiceItems(groups.toArray(new String[0]), checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton("Save", (dialog, which) -> {
                    SharedPreferences.Editor editor = preferences.edit();
                    for (int i = 0; i < checked.length; i++) editor.putInt("group:" + groups.get(i), checked[i] ? 1 : 0);
                    editor.apply();
                })
                .show();
    }

    private void setAllGroups(int status) {
        SharedPreferences.Editor editor = preferences.edit();
        for (String groupId : groupIds()) editor.putInt("group:" + groupId, status);
        editor.apply();
    }

    /** The ids of the consent groups that store() kept. */
    private List<String> groupIds() {
        List<String> groups = new ArrayList<>();
        for (String key : preferences.getAll().keySet()) {
            if (key.startsWith("group:")) groups.add(key.substring("group:".length()));
        }
        return groups;
    }
}
