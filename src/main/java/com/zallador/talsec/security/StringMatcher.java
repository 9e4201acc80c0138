// Part of the runtime-protection SDK that the first commit lacks, written from its callers.
package com.zallador.talsec.security;

/**
 * Compares a value with one of the SDK's hidden strings, through the SDK's own decoder.
 */
public final class StringMatcher {
    public static boolean matches(String hidden, String value) {
        return StringDecoder.deobfuscate(hidden).equals(value);
    }
}
