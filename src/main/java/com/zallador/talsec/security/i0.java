// Part of the runtime-protection SDK that the first commit lacks, written from its callers.
package com.zallador.talsec.security;

/**
 * What a stored-state check is told about the security setup.
 */
public interface i0 {
}
