// Part of the runtime-protection SDK that the first commit lacks, written from its callers.
package com.zallador.talsec.security;

/**
 * The reactions a production configuration gives each group of checks: 1, report.
 */
public final class h2 {
    public static final Integer a = 1;
    public static final Integer b = 1;
    public static final Integer c = 1;
    public static final Integer d = 1;
    public static final Integer e = 1;
    public static final Integer f = 1;
    public static final Integer g = 1;
    public static final Integer h = 1;
}
