// Part of the runtime-protection SDK that the first commit lacks, written from its callers.
package com.zallador.talsec.security;

/**
 * The app instance a report describes.
 */
public interface e1 {
    String p();

    String d();

    Object o();

    Object b();

    Object m();

    Object n();

    Object k();

    Object w();

    Object g();

    Object v();

    Object t();

    Object u();

    String s();
}
