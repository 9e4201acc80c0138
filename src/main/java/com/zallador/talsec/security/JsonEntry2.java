/*
 * Holds one key and one string value and writes them as a single property of a JSONObject.
 * Equality and hashCode use both fields, so two entries with the same pair count as equal.
 */
package com.zallador.talsec.security;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonEntry2 implements JsonWritable {

    public final String key;
    public final String value;

    public JsonEntry2(String key, String value) {
        this.key = key;
        // A null value is replaced by a fixed decoded string, so writeTo never puts a null value
        // into the JSON.
        if (value == null) {
            this.value = StringDecoder.deobfuscate("102B1707");
        } else {
            this.value = value;
        }
    }

    @Override
    public void writeTo(JSONObject json) throws JSONException {
        json.put(key, value);
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        JsonEntry2 that = (JsonEntry2) o;
        return Objects.equals(key, that.key) && Objects.equals(value, that.value);
    }

    @Override
    public int hashCode() {

        return Objects.hash(key, value);
    }
}
