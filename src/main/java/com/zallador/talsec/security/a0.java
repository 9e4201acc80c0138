/*
 * Abstract f subclass that acts on an a status. o always hands the status to c under a fixed key.
 * Then, using the value from h.a().a(), it calls k when any check failed and passes that value to
 * h.a with a second fixed key when a.c() holds. b() evaluates i on that same value.
 */
package com.zallador.talsec.security;

public abstract class a0 extends f {

    public static final String j = StringDecoder.xorWithKey(StringDecoder.hexToBytes("0B30140D965CE10BA711437BDA79AE"));
    public static final String i = StringDecoder.deobfuscate("0B300F198546F607A2347E7CC16AA79847793412F934835C24B9DD");

    public final l g;

    public final o0 h;

    public a0(i0 securityInfo, l flagStore, o0 dataSource) {
        super(securityInfo);
        this.g = flagStore;
        this.h = dataSource;
    }

    @Override
    public boolean b() {
        return i(this.h.a().a());
    }

    public void o(com.zallador.talsec.security.a status) {
        c(StringDecoder.deobfuscate("0B30140D965CE10BA711437BDA79AE"), status);
        // Both conditions are checked independently, so a single status can trigger both k and the
        // h.a call.
        if (status.d()) {
            k(StringDecoder.xorWithKey(StringDecoder.hexToBytes("0B30140D965CE10BA711437BDA79AE")), this.h.a().a());
        }
        if (status.c()) {
            this.h.a(this.h.a().a(), StringDecoder.xorWithKey(StringDecoder.hexToBytes("0B300F198546F607A2347E7CC16AA79847793412F934835C24B9DD")));
        }
    }

    public void p(boolean flag) {
        this.g.c(((b2.a) null).f, flag);
    }
}
