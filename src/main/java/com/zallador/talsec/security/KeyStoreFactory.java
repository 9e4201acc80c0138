/*
 * Loads a key store and picks a KeyStoreCipher by API level. Android 12 (S) and newer get
 * Api31KeyStoreCipher, Android 9 (P) through 11 get Api28KeyStoreCipher, and older versions get
 * LegacyKeyStoreCipher. All three receive the same Params from buildParameters and the same loaded
 * KeyStore, so only the wrapper class differs.
 */
package com.zallador.talsec.security;

import android.os.Build;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

public class KeyStoreFactory {

    public static final String defaultAlias = StringDecoder.deobfuscate("");
    public static final String ALIAS_KEY = StringDecoder.xorWithKey(StringDecoder.hexToBytes(""));

    /***
     * Picks the key store wrapper matching the running API level.
     *
     * @throws SecurityCheckException when the key store couldn't be loaded
     * */
    public static KeyStoreCipher create() throws SecurityCheckException {
        // Loaded before the version branch, so a load failure throws before any cipher object is
        // built.
        KeyStore keyStore = loadKeyStore();

        // Tested from newest to oldest, so a device on S also satisfies the P test but stops at
        // the first branch.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            return createApi31(StringDecoder.deobfuscate(""), keyStore);
        } else if (android.os.Build.VERSION.SDK_INT  >= android.os.Build.VERSION_CODES.P) {
            return createApi28(StringDecoder.deobfuscate(""), keyStore);
        } else {
            return createLegacy(StringDecoder.deobfuscate(""), keyStore);
        }
    }

    public static KeyStoreCipher createLegacy(String alias, KeyStore keyStore) {
        LegacyKeyStoreCipher.Params params = buildParameters(alias);
        return new LegacyKeyStoreCipher(params, keyStore);
    }

    /**
     * Every version path builds its Params here, so a change to these values affects all three
     * cipher classes.
     */
    public static LegacyKeyStoreCipher.Params buildParameters(String alias) {
        return new LegacyKeyStoreCipher.Params(alias,
                16,
                StringDecoder.deobfuscate(""),
                1,
                StringDecoder.xorWithKey(StringDecoder.hexToBytes("")),
                StringDecoder.xorWithKey(StringDecoder.hexToBytes(""))
        );
    }

    public static KeyStoreCipher createApi28(String alias, KeyStore keyStore) {
        LegacyKeyStoreCipher.Params params = buildParameters(alias);
        return new Api28KeyStoreCipher(params, keyStore);
    }

    /**
     * A KeyStore must be loaded before any use. load(null) initializes it with no input stream, as
     * provider-backed stores expect. Any of the four checked failures is rethrown as
     * SecurityCheckException with the original exception as its cause.
     */
    public static KeyStore loadKeyStore() throws SecurityCheckException {
        KeyStore keyStore;

        try {
            keyStore = KeyStore.getInstance(StringDecoder.deobfuscate(""));
            keyStore.load(null);
        } catch (KeyStoreException | IOException | CertificateException | NoSuchAlgorithmException keyStoreException) {
            throw new SecurityCheckException(-7772, StringDecoder.deobfuscate(""),
                    keyStoreException);
        }
        return keyStore;
    }

    public static KeyStoreCipher createApi31(String alias, KeyStore keyStore) {
        LegacyKeyStoreCipher.Params params = buildParameters(alias);
        return new Api31KeyStoreCipher(params, keyStore);
    }
}
