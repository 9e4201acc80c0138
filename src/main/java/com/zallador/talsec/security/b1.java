/*
 * Turns an e1 into JSON. Six top-level fields come straight from e1 getters. Six more values go
 * into a nested object that is attached under its own key. Two further fields are written only
 * when their getters return non-null. The static constants are built from the same inputs as the
 * keys that a() decodes inline, so both produce the same key strings.
 */
package com.zallador.talsec.security;

import org.json.JSONException;
import org.json.JSONObject;

public class b1 {

    public static final String a = StringDecoder.deobfuscate("0D3B181E825CF61B");
    public static final String b = StringDecoder.xorWithKey(StringDecoder.hexToBytes("1C3714069541F00BA50E"));
    public static final String c = StringDecoder.xorWithKey(StringDecoder.hexToBytes("1629390A935EE7068D18696CDD6AA29A"));
    public static final String d = StringDecoder.xorWithKey(StringDecoder.hexToBytes("172D3A0F9270EC03A411756B"));
    public static final String e = StringDecoder.xorWithKey(StringDecoder.hexToBytes("163F082C9F5AE50EA3307F6DDC67AEA7437F2B14F4029F"));
    public static final String f = StringDecoder.xorWithKey(StringDecoder.hexToBytes("163F08238554F507AF307F6DDC67AEA7437F2B14F4029F"));
    public static final String g = StringDecoder.xorWithKey(StringDecoder.hexToBytes("0D3B181E825CF61B961C646CDD"));
    public static final String h = StringDecoder.xorWithKey(StringDecoder.hexToBytes("1C2B12079466E70EAF136577E579A484437F2904"));
    public static final String i = StringDecoder.xorWithKey(StringDecoder.hexToBytes("1C31141FA350EE0BA808685FC764BB91547924"));
    public static final String j = StringDecoder.xorWithKey(StringDecoder.hexToBytes("0D3B17029E40FA2FA91975"));
    public static final String k = StringDecoder.xorWithKey(StringDecoder.hexToBytes("0D3B17029E40FA27A81B7F7DD66EA69148791B14FB02AF4638AEDDBB2B"));
    public static final String l = StringDecoder.xorWithKey(StringDecoder.hexToBytes("0D3B17029E40FA27A81C7263D06F99914061381EE3"));
    public static final String m = StringDecoder.xorWithKey(StringDecoder.hexToBytes("0D3B17029E40FA27A81B7F7DD66EAFA6436B3118F413"));
    public static final String n_3 = StringDecoder.xorWithKey(StringDecoder.hexToBytes("0D3B17029E40FA32B412606AC77FA29155"));

    public JSONObject a(e1 app) throws JSONException {
        JSONObject json = new JSONObject();
        json.put(StringDecoder.deobfuscate("0D3B181E825CF61B"), app.p());
        // The optional field is written only when present, so a consumer sees no key rather than a
        // null value.
        String optionalValue = app.d();
        if (optionalValue != null) {
            json.put(StringDecoder.xorWithKey(StringDecoder.hexToBytes("1C3714069541F00BA50E")), optionalValue);
        }
        json.put(StringDecoder.xorWithKey(StringDecoder.hexToBytes("1629390A935EE7068D18696CDD6AA29A")), app.o());
        json.put(StringDecoder.xorWithKey(StringDecoder.hexToBytes("172D3A0F9270EC03A411756B")), app.b());
        json.put(StringDecoder.xorWithKey(StringDecoder.hexToBytes("163F082C9F5AE50EA3307F6DDC67AEA7437F2B14F4029F")), app.m());
        json.put(StringDecoder.xorWithKey(StringDecoder.hexToBytes("163F08238554F507AF307F6DDC67AEA7437F2B14F4029F")), app.n());
        // The nested object is filled completely first and then stored as one value, so its six
        // entries sit under a single top-level key.
        JSONObject nested = new JSONObject();
        nested.put(StringDecoder.xorWithKey(StringDecoder.hexToBytes("1C2B12079466E70EAF136577E579A484437F2904")), app.k());
        nested.put(StringDecoder.xorWithKey(StringDecoder.hexToBytes("0D3B17029E40FA2FA91975")), app.w());
        nested.put(StringDecoder.xorWithKey(StringDecoder.hexToBytes("1C31141FA350EE0BA808685FC764BB91547924")), app.g());
        nested.put(StringDecoder.xorWithKey(StringDecoder.hexToBytes("0D3B17029E40FA27A81B7F7DD66EA69148791B14FB02AF4638AEDDBB2B")), app.v());
        nested.put(StringDecoder.xorWithKey(StringDecoder.hexToBytes("0D3B17029E40FA27A81C7263D06F99914061381EE3")), app.t());
        nested.put(StringDecoder.xorWithKey(StringDecoder.hexToBytes("0D3B17029E40FA27A81B7F7DD66EAFA6436B3118F413")), app.u());
        json.put(StringDecoder.xorWithKey(StringDecoder.hexToBytes("0D3B17029E40FA32B412606AC77FA29155")), nested);
        // The second optional field is also written only when non-null. Because it is added last,
        // it never affects the keys written before it.
        String trailingValue = app.s();
        if (trailingValue != null) {
            json.put(StringDecoder.xorWithKey(StringDecoder.hexToBytes("0D3B181E825CF61B961C646CDD")), trailingValue);
        }
        return json;
    }
}
