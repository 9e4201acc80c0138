// Part of the runtime-protection SDK that the first commit lacks, written from its callers.
package com.zallador.talsec.security;

/**
 * The part of a report shared by all reports of a session.
 */
public interface q2 extends m0 {
}
