/*
 * Writes an X509Certificate into a JSONObject as a nested object under the given key. The nested
 * object holds issuer and subject names, alternative names, unique IDs and the serial number.
 * writeTo gets the alternative names from issuerAltNames and subjectAltNames, which both go
 * through toJsonArray, and uses toBitString for the unique IDs. A null certificate writes nothing,
 * so the key stays absent from the target.
 */
package com.zallador.talsec.security;

import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CertificateJson implements JsonWritable {

    public static final String KEY_ISSUER_NAME = StringDecoder.deobfuscate("");
    public static final String KEY_ISSUER_ALT_NAMES = StringDecoder.xorWithKey(StringDecoder.hexToBytes(""));
    public static final String KEY_ISSUER_UNIQUE_ID = StringDecoder.xorWithKey(StringDecoder.hexToBytes(""));
    public static final String KEY_SERIAL_NUMBER = StringDecoder.xorWithKey(StringDecoder.hexToBytes(""));
    public static final String KEY_SUBJECT_NAME = StringDecoder.xorWithKey(StringDecoder.hexToBytes(""));
    public static final String KEY_SUBJECT_ALT_NAMES = StringDecoder.xorWithKey(StringDecoder.hexToBytes(""));
    public static final String KEY_SUBJECT_UNIQUE_ID = StringDecoder.xorWithKey(StringDecoder.hexToBytes(""));
    public final String key;
    public final X509Certificate certificate;

    public CertificateJson(String key, X509Certificate certificate) {
        this.key = key;
        this.certificate = certificate;
    }

    @Override
    public void writeTo(JSONObject jsonObject) throws JSONException {
        if (certificate != null) {
            JSONObject cert = new JSONObject();
            cert.put(StringDecoder.deobfuscate(""), certificate.getIssuerDN().getName());
            cert.put(StringDecoder.xorWithKey(StringDecoder.hexToBytes("")), issuerAltNames(certificate));
            // toBitString returns null when the certificate carries no unique ID, and
            // JSONObject.put with a null value removes the mapping, so that field is left out
            // rather than written as null.
            cert.put(StringDecoder.xorWithKey(StringDecoder.hexToBytes(""))
                    , toBitString(certificate.getIssuerUniqueID()));
            cert.put(StringDecoder.xorWithKey(StringDecoder.hexToBytes(""))
                    , certificate.getSerialNumber());
            cert.put(StringDecoder.xorWithKey(StringDecoder.hexToBytes(""))
                    , certificate.getSubjectDN().getName());
            cert.put(StringDecoder.xorWithKey(StringDecoder.hexToBytes(""))
                    , subjectAltNames(certificate));
            cert.put(StringDecoder.xorWithKey(StringDecoder.hexToBytes(""))
                    , toBitString(certificate.getSubjectUniqueID()));
            // The nested object is attached only after all its fields are filled, so an exception
            // from any put leaves the target object without this key.
            jsonObject.put(key, cert);
        }
    }

    public final JSONArray issuerAltNames(X509Certificate certificate) {

        // getIssuerAlternativeNames can throw CertificateParsingException for a malformed
        // extension; catching Exception gives the same empty-array shape as a certificate without
        // the extension.
        try {
            return toJsonArray(certificate.getIssuerAlternativeNames());
        } catch (Exception ex) {
            //return empty JSONArray when the names can't be read
            return new JSONArray();
        }
    }

    /**
     * Each entry from the certificate API is a list of a type number and a name, and it is stored
     * as its List.toString text; for example, a DNS name becomes "[2, example.com]". A null
     * collection, which the API returns when the extension is absent, gives an empty array.
     */
    public final JSONArray toJsonArray(Collection<List<?>> alternativeNames) {
        JSONArray out = new JSONArray();
        if (alternativeNames == null) {
            return out;
        }

        for (List<?> data : alternativeNames) {
            out.put(data.toString());
        }
        return out;
    }

    public final JSONArray subjectAltNames(X509Certificate certificate) {

        try {
            return toJsonArray(certificate.getSubjectAlternativeNames());
        } catch (Exception ex) {
            //return empty JSONArray when the names can't be read
            return new JSONArray();
        }
    }

    /**
     * Emits one character per bit, in array order, choosing between two decoded literals by the
     * bit's value. A null array yields null and an empty array yields an empty string.
     */
    public final String toBitString(boolean[] bits) {
        if (bits == null) {
            return null;
        }
        StringBuilder out = new StringBuilder();
        for (boolean bit : bits) {
            if (bit) {
                out.append(StringDecoder.deobfuscate(""));
            } else {
                out.append(StringDecoder.deobfuscate(""));
            }
        }
        return out.toString();
    }
}
