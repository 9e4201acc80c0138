// Part of the runtime-protection SDK that the first commit lacks, written from its callers.
package com.zallador.talsec.security;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One item of a report list, written into the list's object.
 */
public interface u2 {
    void a(JSONObject items) throws JSONException;
}
