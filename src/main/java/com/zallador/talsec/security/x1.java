// Part of the runtime-protection SDK that the first commit lacks, written from its callers.
package com.zallador.talsec.security;

/**
 * The engine's view of the configuration: reactions (c), the expected values (a) and the report
 * target (b).
 */
public interface x1 {

    interface a {
        String[] a();

        String[] b();

        String[] c();
    }

    interface b {
        String b();

        String a();

        boolean c();

        boolean d();
    }

    interface c {
        Integer j();

        Integer c();

        Integer i();

        Integer k();

        Integer b();

        Integer a();

        Integer e();

        Integer h();

        Integer d();

        Integer f();

        Integer g();
    }

    c a();

    b b();

    String c();

    String d();

    a e();
}
