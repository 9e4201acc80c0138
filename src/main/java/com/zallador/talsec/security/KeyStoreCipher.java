// Part of the runtime-protection SDK that the first commit lacks, written from its callers.
package com.zallador.talsec.security;

import java.security.KeyStore;

/**
 * A key-store entry of the SDK's own, under its alias, as the factory picks it for the API level.
 */
public abstract class KeyStoreCipher extends a1 {
    public KeyStoreCipher(a config, KeyStore keyStore) {
        super(config, keyStore);
    }
}
