// Part of the runtime-protection SDK that the first commit lacks, written from its callers.
package com.zallador.talsec.security;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the checks: runs a check's task, keeps the details it found, and reports the threats of
 * a compromised status into its environment when the reaction asks for it.
 */
public abstract class BaseCheck implements Check {

    public interface Task {
        SecurityStatus run();
    }

    public final CheckEnvironment environment;
    public final List<JsonWritable> details = new ArrayList<>();
    public SecurityStatus lastStatus;

    public BaseCheck(CheckEnvironment environment) {
        this.environment = environment;
    }

    public SecurityStatus runTask(Task task) {
        details.clear();
        return task.run();
    }

    public final void addDetail(String key, String value) {
        details.add(new JsonEntry2(key, value));
    }

    public final void addDetails(String key, JSONObject value) {
        details.add(new JsonEntry(key, value));
    }

    public final void reportCertificate(String key, X509Certificate certificate) {
        details.add(new CertificateJson(key, certificate));
    }

    public final void reportSettingResult(boolean enabled) {
        environment.preferences.putBoolean(StorageKeys.Key.SETTING_CHECK_RESULT, enabled);
    }

    public final void reportSignatureResult(boolean mismatch) {
        environment.preferences.putBoolean(StorageKeys.Key.SIGNATURE_CHECK_RESULT, !mismatch);
    }

    /** The details found, as one JSON object. */
    public final JSONObject getDetails() throws JSONException {
        JSONObject json = new JSONObject();
        for (JsonWritable detail : details) {
            detail.writeTo(json);
        }
        return json;
    }

    public final void logResult(String tag, SecurityStatus status) {
        lastStatus = status;
        Log.d(getClass().getSimpleName(), tag + (status.isAllowed() ? " passed" : " compromised") + " " + details.size());
    }

    public final boolean isReactionEnabled(Integer reaction) {
        return reaction != null && reaction != 0;
    }

    public final void reportThreat(String message, Integer reaction) {
        if (isReactionEnabled(reaction) && lastStatus != null) {
            environment.report(lastStatus);
        }
    }

    public final void reportWarning(String message, Integer reaction) {
        reportThreat(message, reaction);
    }
}
