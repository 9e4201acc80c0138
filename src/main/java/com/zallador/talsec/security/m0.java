// Part of the runtime-protection SDK that the first commit lacks, written from its callers.
package com.zallador.talsec.security;

import org.json.JSONException;

/**
 * A part of a report that writes its own value.
 */
public interface m0 {
    Object a() throws JSONException;
}
