/*
 * A KeyValueStore opened with a decoded source name and a fixed array of decoded entry names.
 * readValue fetches one entry from it. ComponentProvider builds one instance, and
 * TalsecContext.getInstance passes readValue's result into the context it creates.
 */
package com.zallador.talsec.security;

import android.content.Context;

public class PropertyStore extends KeyValueStore {

    public static final String SOURCE_NAME = StringDecoder.deobfuscate("");
    public static final String ENTRY_KEY = StringDecoder.xorWithKey(StringDecoder.hexToBytes(""));

    /**
     * Built once at class initialization, which decodes every element, then handed to
     * KeyValueStore by the constructor as the entries it manages.
     */
    public static final String[] ENTRIES = {
            StringDecoder.xorWithKey(StringDecoder.hexToBytes("")),
            StringDecoder.xorWithKey(StringDecoder.hexToBytes("")),
            StringDecoder.xorWithKey(StringDecoder.hexToBytes("")),
            StringDecoder.xorWithKey(StringDecoder.hexToBytes("")),
            StringDecoder.xorWithKey(StringDecoder.hexToBytes("")),
            StringDecoder.xorWithKey(StringDecoder.hexToBytes("")),
            StringDecoder.xorWithKey(StringDecoder.hexToBytes("")),
            StringDecoder.xorWithKey(StringDecoder.hexToBytes("")),
            StringDecoder.xorWithKey(StringDecoder.hexToBytes("")),
            StringDecoder.xorWithKey(StringDecoder.hexToBytes("")),
            StringDecoder.xorWithKey(StringDecoder.hexToBytes("")),
            StringDecoder.xorWithKey(StringDecoder.hexToBytes("")),
            StringDecoder.xorWithKey(StringDecoder.hexToBytes("")),
            StringDecoder.xorWithKey(StringDecoder.hexToBytes("")),
            StringDecoder.xorWithKey(StringDecoder.hexToBytes("")),
            StringDecoder.xorWithKey(StringDecoder.hexToBytes("")),
            StringDecoder.xorWithKey(StringDecoder.hexToBytes("")),
            StringDecoder.xorWithKey(StringDecoder.hexToBytes("")),
            StringDecoder.xorWithKey(StringDecoder.hexToBytes("")),
            StringDecoder.xorWithKey(StringDecoder.hexToBytes("")),
            StringDecoder.xorWithKey(StringDecoder.hexToBytes("")),
            StringDecoder.xorWithKey(StringDecoder.hexToBytes("")),
            StringDecoder.xorWithKey(StringDecoder.hexToBytes("")),
            StringDecoder.xorWithKey(StringDecoder.hexToBytes("")),
            StringDecoder.xorWithKey(StringDecoder.hexToBytes("")),
            StringDecoder.xorWithKey(StringDecoder.hexToBytes("")),
            StringDecoder.xorWithKey(StringDecoder.hexToBytes("")),
            StringDecoder.xorWithKey(StringDecoder.hexToBytes("")),
            StringDecoder.xorWithKey(StringDecoder.hexToBytes("")),
            StringDecoder.xorWithKey(StringDecoder.hexToBytes("")),
            StringDecoder.xorWithKey(StringDecoder.hexToBytes("")),
            StringDecoder.xorWithKey(StringDecoder.hexToBytes("")),
            StringDecoder.xorWithKey(StringDecoder.hexToBytes("")),
            StringDecoder.xorWithKey(StringDecoder.hexToBytes("")),
            StringDecoder.xorWithKey(StringDecoder.hexToBytes("")),
            StringDecoder.xorWithKey(StringDecoder.hexToBytes("")),
            StringDecoder.xorWithKey(StringDecoder.hexToBytes(""))};

    public PropertyStore(Context context) {
        super(context, StringDecoder.deobfuscate(""), ENTRIES);
    }

    public String readValue() {
        if (contains(StringDecoder.deobfuscate(""))) {
            String value = getValue(StringDecoder.xorWithKey(StringDecoder.hexToBytes("")));
            return value;
        }
        return null;
    }
}
