// Part of the runtime-protection SDK that the first commit lacks, written from its callers.
package com.zallador.talsec.security;

import org.json.JSONException;

/**
 * Writes the shared part of a report; null when there is none.
 */
public class g0 {
    public final m0 d;

    public g0(m0 d) {
        this.d = d;
    }

    public Object a() throws JSONException {
        return d == null ? null : d.a();
    }
}
