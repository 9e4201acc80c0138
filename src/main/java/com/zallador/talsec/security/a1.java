/*
 * Ties one keystore entry to the alias in the a config. The constructor rejects any KeyStore whose
 * provider name differs from the string in c. start asks the subclass hooks for an entry and
 * protection parameter and stores them under the alias. getKey confirms the alias exists with the
 * entry type from m, loads the entry, extracts the key with c, and test-uses it through j before
 * returning it. Failures map to codes: -7778 for a missing entry, -7772 for keystore errors, -7773
 * for algorithm or padding problems, and -7779 for a permanently invalidated key.
 */
package com.zallador.talsec.security;

import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.UserNotAuthenticatedException;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableEntryException;
import java.util.Date;

import javax.crypto.NoSuchPaddingException;

/**
 * Base for one keystore entry under a fixed alias: create, check, load, test and delete it through
 * the given KeyStore. Every failure surfaces as KeyHandlerException with a code.
 */
public abstract class a1 implements KeyStoreHandler {

    /**
     * Same string that g compares with the provider name.
     */
    public static final String c = StringDecoder.deobfuscate("3F301F199F5CE629A304437BDA79AE");
    public final a a;
    public final KeyStore b;

    /**
     * Alias and algorithm pair. Note that a() returns the algorithm and b() returns the alias, the
     * reverse of the field letters.
     */
    public static class a {
        public final String a;
        public final String b;

        public a(String alias, String algorithm) {
            this.a = alias;
            this.b = algorithm;
        }

        public String a() {
            return this.b;
        }

        public String b() {
            return this.a;
        }
    }

    /**
     * Subclass hooks: c pulls the Key out of a loaded entry, d and i build the entry and its
     * protection for a given time, m names the entry class that l requires, and j performs a trial
     * operation with the key.
     */
    public abstract Key c(KeyStore.Entry entry);

    public abstract KeyStore.Entry d(Date date);

    public abstract KeyStore.ProtectionParameter i(Date date);

    public abstract Class<? extends KeyStore.Entry> m();

    public abstract void j(Key key) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException;

    /**
     * Checked before b is assigned, so an instance never exists with a keystore from another
     * provider.
     */
    public a1(a config, KeyStore keyStore) {
        this.a = config;
        if (g(keyStore)) {
            this.b = keyStore;
            return;
        }
        throw new IllegalArgumentException(StringDecoder.deobfuscate("2E3F08189551A217A80E657FC564B98043697D16F21E9F5D39A8DD"));
    }

    /**
     * Removes the entry under the alias; a KeyStoreException becomes code -7772.
     */
    @Override
    public void stop() throws KeyHandlerException {
        try {
            q();
        } catch (KeyStoreException e) {
            throw b(StringDecoder.deobfuscate("3B2C09048215ED01A508627DD06FEB834E643118B715894439ACD1BB380108740A3F5B0D825AEF42AD18697CC164B991"), e);
        }
    }

    @Override
    public void start() throws KeyHandlerException {
        // One Date is shared by d and i so the entry and its protection parameter are built for
        // the same moment.
        Date now = new Date();
        f(d(now), i(now));
    }

    @Override
    public boolean isActive() throws KeyHandlerException {
        return k();
    }

    @Override
    public Key getKey() throws KeyHandlerException {
        // Loads the key only after the presence and type check; otherwise a(null) throws code
        // -7778 with no cause.
        if (k()) {
            Key key = c(o());
            // The key is returned only if the trial use in e passes or reports a key still waiting
            // for user authentication.
            e(key);
            return key;
        }
        throw a(null);
    }

    public final void f(KeyStore.Entry entry, KeyStore.ProtectionParameter protection) throws KeyHandlerException {
        try {
            this.b.setEntry(this.a.b(), entry, protection);
        } catch (KeyStoreException e) {
            throw b(StringDecoder.deobfuscate("3B2C09048215ED01A508627DD06FEB834E643118B714984624B3D6B27F450D611F7E0F04D05EE71BB5097F7DD0"), e);
        }
    }

    public final boolean g(KeyStore keyStore) {
        return StringDecoder.deobfuscate("3F301F199F5CE629A304437BDA79AE").equals(keyStore.getProvider().getName());
    }

    /**
     * Wraps l so callers see a KeyHandlerException with code -7772 instead of a KeyStoreException.
     */
    public final boolean k() throws KeyHandlerException {
        try {
            return l();
        } catch (KeyStoreException e) {
            throw b(StringDecoder.deobfuscate("3B2C09048215ED01A508627DD06FEB834E643118B715895D24B3DDA3364F0B351A3F0F0AD053F00DAB5D7B6ACC78BF9B5468"), e);
        }
    }

    /**
     * Both checks must pass. An alias that exists but holds a different entry class than m returns
     * false, and so does an absent alias.
     */
    public boolean l() throws KeyStoreException {
        boolean containAlias = this.b.containsAlias(this.a.b());
        boolean entryIsInstance = this.b.entryInstanceOf(this.a.b(), m());
        if (!containAlias || !entryIsInstance) {
            return false;
        }
        return true;
    }

    public KeyStore.Entry o() throws KeyHandlerException {
        try {
            return p();
        } catch (NoSuchAlgorithmException | KeyStoreException | UnrecoverableEntryException e) {
            throw b(StringDecoder.deobfuscate("3B2C09048215ED01A508627DD06FEB834E643118B715895D24B3DDA3364F0B351A3F0F0AD053F00DAB5D7B6ACC78BF9B5468"), e);
        }
    }

    public KeyStore.Entry p() throws KeyHandlerException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException {
        // Read with a null protection parameter. A null result is treated the same as a missing
        // alias and gives code -7778.
        KeyStore.Entry entry = this.b.getEntry(this.a.b(), null);
        if (entry != null) {
            return entry;
        }
        throw a(null);
    }

    public final void q() throws KeyStoreException {
        this.b.deleteEntry(this.a.b());
    }

    /**
     * Codes in use: -7778 missing entry (a), -7773 algorithm or padding unavailable (h), -7772
     * keystore or key failure with message (b), -7779 key invalidated (n).
     */
    public KeyHandlerException a(Exception e) {
        return new KeyHandlerException(-7778, StringDecoder.deobfuscate("3B2C09048215ED01A508627DD06FEB834E643118B715895D24B3DDA3364F0B351A3F0F0AD053F00DAB5D7B6ACC78BF9B5468"), e);
    }

    public KeyHandlerException h(Exception e) {
        return new KeyHandlerException(-7773, StringDecoder.deobfuscate("3B2C09048215ED01A508627DD06FEB834E643118B715895D24B3DDA3364F0B35153B024B995BE40DE61B6260D82BA0915F7E2912E502"), e);
    }

    public final KeyHandlerException b(String message, Exception e) {
        return new KeyHandlerException(-7772, message, e);
    }

    public KeyHandlerException n() {
        return new KeyHandlerException(-7779, null);
    }

    public final void e(Key key) throws KeyHandlerException {
        try {
            j(key);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw h(e);
        } catch (InvalidKeyException e2) {
            // A key that still waits for user authentication is accepted
            if (e2 instanceof UserNotAuthenticatedException) {
                return;
            }
            // KeyPermanentlyInvalidatedException is an InvalidKeyException subclass, so it has to
            // be tested before the generic -7772 fallback below.
            if (e2 instanceof KeyPermanentlyInvalidatedException) {
                throw n();
            }
            throw b(StringDecoder.deobfuscate("3B2C09048215ED01A508627DD06FEB834E643118B7118D453FBED9A1364F0B351A3F0F0AD053ED10AB5D7B6ACC78BF9B5468"), e2);
        }
    }
}
