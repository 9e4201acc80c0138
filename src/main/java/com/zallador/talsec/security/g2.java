// Part of the runtime-protection SDK that the first commit lacks, written from its callers.
package com.zallador.talsec.security;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A report about the running app instance: the common fields, the app's own and its statistics.
 */
public abstract class g2 extends c2 {
    public final e1 app;
    public final t2 stats;

    public g2(q2 shared, e1 app, t2 stats, String label, boolean tampered) {
        super(label, app.p(), app.d(), shared, tampered);
        this.app = app;
        this.stats = stats;
    }

    @Override
    public JSONObject c() throws JSONException {
        JSONObject json = super.c();
        json.put(StringDecoder.deobfuscate(""), new b1().a(app));
        if (stats != null) {
            json.put(StringDecoder.xorWithKey(StringDecoder.hexToBytes("")), stats.a());
        }
        return json;
    }
}
