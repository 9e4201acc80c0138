// Part of the runtime-protection SDK that the first commit lacks, written from its callers.
package com.zallador.talsec.security;

/**
 * Base of the checks that compare stored state: read, record and store values.
 */
public abstract class f {
    public final i0 a;

    public f(i0 securityInfo) {
        this.a = securityInfo;
    }

    public abstract boolean b();

    public abstract boolean i(Object value);

    public abstract void c(String key, com.zallador.talsec.security.a status);

    public abstract void k(String key, Object value);
}
