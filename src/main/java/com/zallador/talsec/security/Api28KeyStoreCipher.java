// Part of the runtime-protection SDK that the first commit lacks, written from its callers.
package com.zallador.talsec.security;

import java.security.KeyStore;

/**
 * The key-store entry as the factory builds it from API level 28 on.
 */
public class Api28KeyStoreCipher extends LegacyKeyStoreCipher {
    public Api28KeyStoreCipher(Params params, KeyStore keyStore) {
        super(params, keyStore);
    }
}
