// Part of the runtime-protection SDK that the first commit lacks, written from its callers.
package com.zallador.talsec.security;

/**
 * Raised by the key-store handlers, with a code telling what failed.
 */
public class KeyHandlerException extends w1 {
    public KeyHandlerException(int code, String message, Throwable cause) {
        super(code, message, cause);
    }

    public KeyHandlerException(int code, String message) {
        super(code, message, null);
    }
}
