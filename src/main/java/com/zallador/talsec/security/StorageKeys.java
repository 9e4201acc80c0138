// Part of the runtime-protection SDK that the first commit lacks, written from its callers.
package com.zallador.talsec.security;

/**
 * Keys of the results the checks keep in {@link Preferences}.
 */
public final class StorageKeys {
    public enum Key {
        CONFIG_CHECK_RESULT,
        SETTING_CHECK_RESULT,
        SIGNATURE_CHECK_RESULT,
        STATUS_CHECK_RESULT
    }
}
