// Part of the runtime-protection SDK that the first commit lacks, written from its callers.
package com.zallador.talsec.security;

/**
 * Raised by the checks with a code telling what failed.
 */
public class CheckException extends w1 {
    public CheckException(int code, String message, Throwable cause) {
        super(code, message, cause);
    }
}
