// Part of the runtime-protection SDK that the first commit lacks, written from its callers.
package com.zallador.talsec.security;

/**
 * The source a stored-state check reads its value from, and writes a value back to.
 */
public interface o0 {

    interface a {
        Object a();
    }

    a a();

    void a(Object value, String key);
}
