// Part of the runtime-protection SDK that the first commit lacks, written from its callers.
package com.zallador.talsec.security;

import java.security.KeyStore;

/**
 * The key-store entry as the factory builds it from API level 31 on.
 */
public class Api31KeyStoreCipher extends LegacyKeyStoreCipher {
    public Api31KeyStoreCipher(Params params, KeyStore keyStore) {
        super(params, keyStore);
    }
}
