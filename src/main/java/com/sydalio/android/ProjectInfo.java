/*
 * Immutable project description read from a JSON object with the fields "id", "name", "appId" and
 * "readOnly". Missing fields fall back to the org.json defaults: an empty string for the text
 * fields and false for readOnly.
 */
package com.sydalio.android;

import org.json.JSONException;
import org.json.JSONObject;

public class ProjectInfo {

    /**
     * A null input gives null, and malformed JSON is printed and also gives null, so callers must
     * handle a null result.
     */
    public static ProjectInfo fromJson(String jsonContent) {
        if (jsonContent == null) {
            return null;
        }
        ProjectInfo result = null;
        try {
            JSONObject info = new JSONObject(jsonContent);
            String projectId = info.optString("id");
            String name = info.optString("name");
            String appId = info.optString("appId");
            boolean isReadOnly = info.optBoolean("readOnly");
            result = new ProjectInfo(projectId, name, appId, isReadOnly);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    public ProjectInfo(String projectId, String name, String appId, boolean isReadOnly) {
        this.projectId = projectId;
        this.name = name;
        this.appId = appId;
        this.readOnly = isReadOnly;
    }

    public final String projectId;
    public final String appId;
    public final String name;
    public final boolean readOnly;
}
