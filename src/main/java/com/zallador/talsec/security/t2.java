// Part of the runtime-protection SDK that the first commit lacks, written from its callers.
package com.zallador.talsec.security;

/**
 * The statistics part of a report.
 */
public interface t2 extends m0 {
}
