// Part of the runtime-protection SDK that the first commit lacks, written from its callers.
package com.zallador.talsec.security;

import android.util.Base64;

import com.zallador.talsec_security.security.api.RandomBytes;

/**
 * Makes the random secret of a session.
 */
public final class WatchwordGenerator {
    public static String generate() {
        byte[] bytes = new byte[16];
        RandomBytes.fillRandom(bytes);
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
