/*
 * Overwrites byte arrays with pseudo-random bytes from one shared Random, seeded with the time at
 * class initialization.
 */
package com.zallador.talsec_security.security.api;

import java.util.Date;
import java.util.Random;

public final class RandomBytes {
    public static final Random random = new Random(new Date().getTime());

    public static void fillRandom(byte[] a) {
        if (a != null) {
            random.nextBytes(a);
        }
    }
}
