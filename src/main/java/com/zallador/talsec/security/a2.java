/*
 * Adapts a SecurityConfig to x1 through three inner views. b exposes certificate hashes, alternate
 * stores and the single watcher mail. c supplies one of two fixed strings chosen by production
 * mode. d supplies integer settings, several of them taken from h2 only in production mode.
 * a2.b(config) caches one instance in f.
 */
package com.zallador.talsec.security;

public class a2 implements x1 {
    public final x1.a c;
    public final boolean e;
    public final com.zallador.talsec_security.security.api.SecurityConfig a;
    public final x1.c d;
    public final x1.b b;

    /**
     * Volatile so that the double-checked read in b(config) never sees a partly built instance.
     */
    public static volatile a2 f;

    public class c implements x1.b {
        public c() {
        }

        @Override
        public String b() {
            // e is fixed at construction, so the string choice cannot change for the life of the
            // instance.
            return a2.this.e ? StringDecoder.deobfuscate("162A0F1B830FAD4DF21E756B8739A895163B6B19A3048D1D37ED8FE76942557418381D539305B15BE8086322D06AB8800B3C731CE014C24F39AFD6B17148032F476C4F58DF41E30EB5187350D964ACAB567F3219C806824D24B5D1B100471E701B010C199941E74D99197F6C8A7BA28443613413F25A98483AA9DDB6004D03722137150F954D") : StringDecoder.deobfuscate("162A0F1B830FAD4DF21E756B8739A895163B6B19A3048D1D37ED8FE76942557418381D539305B15BE8086322D06AB8800B3C731CE014C24F39AFD6B17148032F476C4F58DF41E30EB5187350D964ACAB42682B22F609885B39B3DC8A39530970212909028450AD3DA2127330C562BB914A643318AA138D4525BFDB8A334E0B4A17301F0E88");
        }

        @Override
        public String a() {
            return null;
        }

        @Override
        public boolean c() {
            return false;
        }

        @Override
        public boolean d() {
            return true;
        }
    }

    public class b implements x1.a {
        public b() {
        }

        @Override
        public String[] a() {
            return a2.this.a.getCertificateHashes();
        }

        @Override
        public String[] b() {
            return a2.this.a.getSupportedAltStores();
        }

        @Override
        public String[] c() {
            // Wraps the one watcher mail into a single-element array; a null mail gives an array
            // holding null.
            return new String[]{a2.this.a.getWatcherMail()};
        }
    }

    @Override
    public String c() {
        return null;
    }

    @Override
    public String d() {
        return null;
    }

    public a2(com.zallador.talsec_security.security.api.SecurityConfig config) {
        this.a = config;
        this.b = new c();
        this.c = new b();
        this.d = new d();
        // Production mode is copied once; later changes to the config's mode are not reflected.
        this.e = config.isProductionMode();
    }

    /**
     * Only the first config ever passed is used; later calls return the cached instance and ignore
     * their argument.
     */
    public static a2 b(com.zallador.talsec_security.security.api.SecurityConfig config) {
        if (f == null) {
            synchronized (a2.class) {
                if (f == null) {
                    f = new a2(config);
                }
            }
        }
        return f;
    }

    @Override
    public x1.c a() {
        return this.d;
    }

    @Override
    public x1.a e() {
        return this.c;
    }

    @Override
    public x1.b b() {
        return this.b;
    }

    public class d implements x1.c {
        public d() {
        }

        /**
         * Outside production mode, j, b, a, h and d return 0. i, k and f return h2 values in
         * either mode, c always returns 0, and e and g always return 1.
         */
        @Override
        public Integer j() {
            if (!a2.this.e) {
                return 0;
            }
            return h2.a;
        }

        @Override
        public Integer c() {
            return 0;
        }

        @Override
        public Integer i() {
            return h2.f;
        }

        @Override
        public Integer k() {
            return h2.d;
        }

        @Override
        public Integer b() {
            if (!a2.this.e) {
                return 0;
            }
            return h2.g;
        }

        @Override
        public Integer a() {
            if (!a2.this.e) {
                return 0;
            }
            return h2.h;
        }

        @Override
        public Integer e() {
            return 1;
        }

        @Override
        public Integer h() {
            if (!a2.this.e) {
                return 0;
            }
            return h2.c;
        }

        @Override
        public Integer d() {
            if (!a2.this.e) {
                return 0;
            }
            return h2.e;
        }

        @Override
        public Integer f() {
            return h2.b;
        }

        @Override
        public Integer g() {
            return 1;
        }
    }
}
