package com.zallador.talsec.security;

/**
 * The statistics part of a report.
 */
public interface t2 extends m0 {
}
