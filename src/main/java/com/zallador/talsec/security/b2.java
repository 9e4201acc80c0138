// Part of the runtime-protection SDK that the first commit lacks, written from its callers.
package com.zallador.talsec.security;

/**
 * Names of the stored flags.
 */
public final class b2 {
    public static final class a {
        public static final String f = StringDecoder.deobfuscate("");
    }
}
