/*
 * Report g2 carrying an id and two lists of u2 items. c() builds the base report and adds the
 * object from d(). d() lets each u2 write itself into a fresh object per list, leaves out a list
 * that is null or empty, and always adds the id.
 */
package com.zallador.talsec.security;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class c1 extends g2 {

    public static final String E = StringDecoder.deobfuscate("173018029450EC1694186060C77F");
    public static final String H = StringDecoder.xorWithKey(StringDecoder.hexToBytes("183B1A1F8547E736A30E6466DB6C829348622F18F3"));
    public static final String F = StringDecoder.xorWithKey(StringDecoder.hexToBytes("0A270B0E"));
    public static final String G = StringDecoder.xorWithKey(StringDecoder.hexToBytes("17301D04"));
    public final List<u2> D;

    public final String B;

    public final List<u2> C;

    public c1(q2 shared, e1 app, String id, List<u2> items, List<u2> extraItems, t2 stats, String label, boolean tampered) {
        super(shared, app, stats, label, tampered);
        this.B = id;
        this.C = items;
        this.D = extraItems;
    }

    @Override
    public JSONObject c() throws JSONException {
        JSONObject baseReport = super.c();
        // Needs a non-null id and at least one non-empty list. For example, id set with items
        // empty and extraItems holding one entry passes, while a null id throws JSONException even
        // when both lists have entries.
        if (this.B != null && ((this.C != null && !this.C.isEmpty()) || (this.D != null && !this.D.isEmpty()))) {
            baseReport.put(StringDecoder.deobfuscate("173018029450EC1694186060C77F"), d());
            return baseReport;
        }
        throw new JSONException(StringDecoder.deobfuscate("3C3F1F4B9147E517AB187E7B9562A5D46C7E3213"));
    }

    public final JSONObject d() throws JSONException {
        JSONObject result = new JSONObject();
        if (!(this.C == null || this.C.isEmpty())) {
            JSONObject items = new JSONObject();
            for (u2 item : this.C) {
                // All items of a list write into the same object, so each u2 decides which keys it
                // adds to it.
                item.a(items);
            }
            result.put(StringDecoder.deobfuscate("17301D04"), items);
        }
        if (!(this.D == null || this.D.isEmpty())) {
            JSONObject items2 = new JSONObject();
            for (u2 item2 : this.D) {
                item2.a(items2);
            }
            result.put(StringDecoder.deobfuscate("183B1A1F8547E736A30E6466DB6C829348622F18F3"), items2);
        }
        // Written last and without a null check, because c() has already rejected a null id.
        result.put(StringDecoder.deobfuscate("0A270B0E"), this.B);
        return result;
    }
}
