// Part of the runtime-protection SDK that the first commit lacks, written from its callers.
package com.zallador.talsec.security;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A detail that writes itself into a JSON object.
 */
public interface JsonWritable {
    void writeTo(JSONObject jsonObject) throws JSONException;
}
