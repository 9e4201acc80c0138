/*
 * Stores two strings in a KeyValueStore: a plain value (written by a, checked by c, read by d) and
 * a public key saved as Base64 of its encoded bytes (b writes it, e reads it back). e reverses b
 * by decoding the Base64 and rebuilding the key with KeyFactory from an X.509 spec. A missing
 * entry or any rebuild failure yields null.
 */
package com.zallador.talsec.security;

import android.content.Context;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

public class c0 {
    public static final String c = StringDecoder.xorWithKey(StringDecoder.hexToBytes("1C37150F995BE53DB6087263DC68949F4374"));
    public static final String b = StringDecoder.deobfuscate("1C37150F995BE53DA713747DDA62AFAB4F69");
    public final KeyValueStore a;

    public c0(Context context) {
        this.a = new KeyValueStore(context, StringDecoder.deobfuscate(""), null);
    }

    public void a(String value) {
        this.a.putValue(StringDecoder.deobfuscate("1C37150F995BE53DA713747DDA62AFAB4F69"), value);
    }

    public void b(PublicKey publicKey) {
        // Flag 2 is Base64.NO_WRAP, which gives one line without line breaks; e decodes with the
        // same flag.
        this.a.putValue(StringDecoder.deobfuscate("1C37150F995BE53DB6087263DC68949F4374"), Base64.encodeToString(publicKey.getEncoded(), 2));
    }

    public boolean c() {
        return this.a.contains(StringDecoder.deobfuscate("1C37150F995BE53DA713747DDA62AFAB4F69"));
    }

    public String d() {
        // Absence is checked first so the caller gets null rather than whatever getValue returns
        // for a missing key.
        if (!this.a.contains(StringDecoder.deobfuscate("1C37150F995BE53DA713747DDA62AFAB4F69"))) {
            return null;
        }
        return this.a.getValue(StringDecoder.xorWithKey(StringDecoder.hexToBytes("1C37150F995BE53DA713747DDA62AFAB4F69")));
    }

    public PublicKey e() {
        if (!this.a.contains(StringDecoder.deobfuscate("1C37150F995BE53DB6087263DC68949F4374"))) {
            return null;
        }
        byte[] rawKey = Base64.decode(this.a.getValue(StringDecoder.xorWithKey(StringDecoder.hexToBytes("1C37150F995BE53DB6087263DC68949F4374"))), 2);
        try {
            // getEncoded of a public key gives the X.509 form that X509EncodedKeySpec expects. Any
            // exception, such as corrupt bytes, is turned into null.
            return KeyFactory.getInstance(StringDecoder.xorWithKey(StringDecoder.hexToBytes("2C0D3A"))).generatePublic(new X509EncodedKeySpec(rawKey));
        } catch (Exception e) {
            return null;
        }
    }
}
