package com.sydalio.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request for the project data, optionally of a single branch.
 */
public class ProjectRequest extends BaseEvent2 {
    /**
     * Null means the path has no branch segment; an empty string still adds "/branch/".
     */
    public final String branch;
    public final String projectId;
    public final String lastVersion;

    public ProjectRequest(String projectId, String lastVersion, String branch, String baseUrl, HashMap<String, Object> properties,
                          HttpMethod method, DeviceInfo2 deviceInfo) {
        // fixed value that the base request sends and signs as its timestamp
        super("213374411", method, BodyFormat.JSON, properties, deviceInfo, baseUrl);
        this.projectId = projectId;
        this.lastVersion = lastVersion;
        this.branch = branch;
    }

    /**
     * Returns the request headers: the last known version and the gzip encoding.
     *
     * @return {@link Map<String, String>} of header names and values
     */
    @Override
    public Map<String, String> toStringMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("lastversion", lastVersion);
        map.put("Accept-Encoding", "gzip");
        return map;
    }

    /**
     * Sorts the keys of the "requestedData" object of the request body.
     *
     * @param json request body {@link JSONObject}, changed in place
     */
    @Override
    public void fromJson(JSONObject json) {
        // A body without a "requestedData" object throws JSONException, which is only printed; the
        // body is then sent unchanged.
        try {
            JSONObject tmp = json.getJSONObject("requestedData");
            ArrayList<String> keys = new ArrayList<>();
            Iterator iterator = tmp.keys();

            while(iterator.hasNext()){
                keys.add(iterator.next().toString());
            }

            // Rebuilding the object in sorted key order makes the serialized body, and the hmac
            // signed over it, independent of the order the keys were added in.
            Collections.sort(keys);

            JSONObject reQ = new JSONObject();
            for( String key : keys){
                reQ.put(key, tmp.get(key));
            }
            json.put("requestedData", reQ);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the request path of the project, with the branch if one is set.
     *
     * @return request path
     */
    @Override
    public String getEventName() {
        // Example: projectId "p1" and branch "dev" give "v4/mobile-apps/sdk/p1/branch/dev"; a null
        // branch gives "v4/mobile-apps/sdk/p1".
        String fullStringId = String.format("v4/mobile-apps/sdk/%s", projectId);
        if (branch != null) fullStringId += String.format("/branch/%s", branch);
        return fullStringId;
    }
}
