// Part of the localization SDK that the first commit lacks, written from its callers.
package com.sydalio.android;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * A language file as one JSON object of keys and texts. Malformed content gives no strings.
 */
public class JsonStringSource extends StringSource {

    public JsonStringSource(String content) {
        try {
            JSONObject json = new JSONObject(content);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                strings.put(key, json.optString(key));
            }
        } catch (JSONException e) {
            Log.error("Error 211 - malformed language file: %s", e.getMessage());
        }
    }
}
