// Part of the runtime-protection SDK that the first commit lacks, written from its callers.
package com.zallador.talsec.security;

/**
 * Keeps the flags of the stored-state checks.
 */
public interface l {
    void c(String key, boolean flag);
}
