// Part of the runtime-protection SDK that the first commit lacks, written from its callers.
package com.zallador.talsec.security;

/**
 * Base of the SDK's checked exceptions: a message, an optional cause and a numeric code.
 */
public class w1 extends Exception {
    public final int code;

    public w1(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
