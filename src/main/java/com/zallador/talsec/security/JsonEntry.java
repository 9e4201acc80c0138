/*
 * Writes one JSONObject under a key into a target object. A null value is replaced by an empty
 * JSONObject at construction, so writeTo always writes an object and never removes the key.
 */
package com.zallador.talsec.security;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonEntry implements JsonWritable {

    public final String key;
    public final JSONObject value;

    public JsonEntry(String key, JSONObject value) {
        this.key = key;
        if (value == null) {
            this.value = new JSONObject();
        } else {
            this.value = value;
        }
    }

    @Override
    public void writeTo(JSONObject jsonObject) throws JSONException {
        jsonObject.put(key, value);
    }
}
