// Part of the runtime-protection SDK that the first commit lacks, written from its callers.
package com.zallador.talsec.security;

/**
 * Raised when a check cannot read what it needs (the key store) with a code telling what failed.
 */
public class SecurityCheckException extends w1 {
    public SecurityCheckException(int code, String message, Throwable cause) {
        super(code, message, cause);
    }
}
