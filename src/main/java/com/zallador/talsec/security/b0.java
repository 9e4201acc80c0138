/*
 * A w1 subclass that adds nothing; it passes code, message and cause straight to w1.
 */
package com.zallador.talsec.security;

public class b0 extends w1 {
    public b0(int errorCode, String message, Throwable e) {
        super(errorCode, message, e);
    }
}
