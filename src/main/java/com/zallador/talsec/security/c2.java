/*
 * Abstract base report. c() builds a JSON object from the stored fields, a constant value, fresh
 * results from u0 and from g0 over d, the optional b, and a current timestamp. The timestamp uses
 * one pattern string and the device's default time zone, formatted through java.time when
 * available.
 */
package com.zallador.talsec.security;

import android.os.Build;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class c2 {

    public static final String n_3 = StringDecoder.xorWithKey(StringDecoder.hexToBytes("07270212DD78CF4FA219375B924383CE4B60670EE449BF7A0589EB8605"));
    public static final String f = StringDecoder.deobfuscate("1730081F915BE1078F19");
    public static final String g = StringDecoder.xorWithKey(StringDecoder.hexToBytes("0D3A103D9547F10BA913"));
    public static final String h = StringDecoder.xorWithKey(StringDecoder.hexToBytes("1A3B0D029350CB0CA012"));
    public static final String i = StringDecoder.xorWithKey(StringDecoder.hexToBytes("1A3B0D029350CB06"));
    public static final String j = StringDecoder.xorWithKey(StringDecoder.hexToBytes("0E321A1F965AF00F"));
    public static final String k = StringDecoder.xorWithKey(StringDecoder.hexToBytes("113D181E8250EC01A3"));
    public static final String l = StringDecoder.xorWithKey(StringDecoder.hexToBytes("1B260F0E825BE30E8F19"));
    public static final String m = StringDecoder.xorWithKey(StringDecoder.hexToBytes("12311C0C995BE531B5114066DB65A29A41"));

    public final String a;

    public final String b;

    public final String c;

    public final boolean e;

    public final m0 d;

    /**
     * The first parameter goes into c and the second into a, so the argument order differs from
     * the field letters.
     */
    public c2(String c, String a, String b, m0 d, boolean e) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }

    /**
     * Fallback formatter; SimpleDateFormat uses the default locale and time zone, with the same
     * pattern string as b().
     */
    public final String a() {
        return new SimpleDateFormat(StringDecoder.deobfuscate("07270212DD78CF4FA219375B924383CE4B60670EE449BF7A0589EB8605")).format(Calendar.getInstance().getTime());
    }

    public final String b() {
        // The zone is required because an Instant has no calendar fields; without withZone, date
        // or time pattern letters cannot be formatted.
        return DateTimeFormatter.ofPattern(StringDecoder.deobfuscate("07270212DD78CF4FA219375B924383CE4B60670EE449BF7A0589EB8605")).withZone(ZoneId.systemDefault()).format(Instant.now());
    }

    public JSONObject c() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(StringDecoder.deobfuscate("1730081F915BE1078F19"), this.a);
        json.put(StringDecoder.xorWithKey(StringDecoder.hexToBytes("0D3A103D9547F10BA913")), this.c);
        json.put(StringDecoder.xorWithKey(StringDecoder.hexToBytes("0E321A1F965AF00F")), StringDecoder.xorWithKey(StringDecoder.hexToBytes("3F301F199F5CE6")));
        // A new u0 and g0 are created on every c() call, so their values reflect the moment the
        // report is built.
        json.put(StringDecoder.xorWithKey(StringDecoder.hexToBytes("1A3B0D029350CB0CA012")), new u0().a());
        json.put(StringDecoder.xorWithKey(StringDecoder.hexToBytes("1A3B0D029350CB06")), new g0(this.d).a());
        json.put(StringDecoder.xorWithKey(StringDecoder.hexToBytes("12311C0C995BE531B5114066DB65A29A41")), this.e);
        // b is optional; when it is null, its key is left out of the report.
        if (this.b != null) {
            json.put(StringDecoder.xorWithKey(StringDecoder.hexToBytes("1B260F0E825BE30E8F19")), this.b);
        }
        // java.time is only available from API 26 on
        if (Build.VERSION.SDK_INT >= 26) {
            json.put(StringDecoder.xorWithKey(StringDecoder.hexToBytes("113D181E8250EC01A3")), b());
        } else {
            json.put(StringDecoder.xorWithKey(StringDecoder.hexToBytes("113D181E8250EC01A3")), a());
        }
        return json;
    }
}
