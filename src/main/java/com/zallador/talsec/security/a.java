/*
 * Holds three check outcomes and an optional last-check time, which b sets and a reads; a returns
 * null until b has been called.
 */
package com.zallador.talsec.security;

public class a {
    public final boolean c;
    public final boolean b;
    public final boolean a;
    public Long d = null;

    public a(boolean isIntegrityUnbreached, boolean isInstallerOk, boolean isDebuggerOk) {
        this.a = isIntegrityUnbreached;
        this.b = isInstallerOk;
        this.c = isDebuggerOk;
    }

    public Long a() {
        return this.d;
    }

    public void b(long lastCheckTime) {
        this.d = Long.valueOf(lastCheckTime);
    }

    /**
     * Which rule applies depends on a comparison between two StringDecoder results: if it holds,
     * the result is true when a or b is false; otherwise only a counts.
     */
    public boolean c() {
        if (StringDecoder.deobfuscate("1C3F080293").contains(StringDecoder.xorWithKey(StringDecoder.hexToBytes("182B1707")))) {
            return (this.a && this.b) ? false : true;
        }
        return !this.a;
    }

    public boolean d() {
        // True as soon as any one of the three outcomes is false.
        return !this.a || !this.b || !this.c;
    }
}
