// Part of the runtime-protection SDK that the first commit lacks, written from its callers.
package com.zallador.talsec.security;

import android.security.keystore.KeyProtection;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;

/**
 * A secret key in the key store: generated on start, tested with a cipher before it is handed out.
 */
public class LegacyKeyStoreCipher extends KeyStoreCipher {

    /**
     * keySize is in bytes, since d multiplies it by 8; purposes is the purpose bitmask passed to
     * KeyProtection.Builder.
     */
    public static class Params extends a1.a {
        public final int keySize;
        public final int purposes;
        public final String blockMode;
        public final String padding;

        public Params(String alias, int keySize, String algorithm, int purposes, String blockMode, String padding) {
            super(alias, algorithm);
            this.keySize = keySize;
            this.purposes = purposes;
            this.blockMode = blockMode;
            this.padding = padding;
        }
    }

    public final Params params;

    public LegacyKeyStoreCipher(Params params, KeyStore keyStore) {
        super(params, keyStore);
        this.params = params;
    }

    @Override
    public Key c(KeyStore.Entry entry) {
        // Throws ClassCastException for any other entry kind; m declares SecretKeyEntry as the
        // only kind expected.
        return ((KeyStore.SecretKeyEntry) entry).getSecretKey();
    }

    @Override
    public KeyStore.Entry d(Date date) {
        try {
            KeyGenerator generator = KeyGenerator.getInstance(params.a());
            // The generator takes bits, so a keySize of 16 gives a 128-bit key and 32 a 256-bit
            // key.
            generator.init(params.keySize * 8);
            return new KeyStore.SecretKeyEntry(generator.generateKey());
        } catch (NoSuchAlgorithmException e) {
            // An algorithm the platform lacks becomes an unchecked IllegalStateException, so
            // callers of d need no checked handler for it.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public KeyStore.ProtectionParameter i(Date date) {
        // The key is usable from the given date, and only with this block mode and padding, which
        // are the same two values j puts in its transformation.
        return new KeyProtection.Builder(params.purposes)
                .setKeyValidityStart(date)
                .setBlockModes(params.blockMode)
                .setEncryptionPaddings(params.padding)
                .build();
    }

    @Override
    public Class<? extends KeyStore.Entry> m() {
        return KeyStore.SecretKeyEntry.class;
    }

    @Override
    public void j(Key key) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        // The key is tested by initialising an encrypting cipher, and nothing is encrypted. With
        // blockMode CBC and padding PKCS7Padding, the transformation is the algorithm followed by
        // "/CBC/PKCS7Padding". A key the transformation cannot use throws InvalidKeyException
        // here, before the key is handed out.
        Cipher.getInstance(params.a() + "/" + params.blockMode + "/" + params.padding).init(Cipher.ENCRYPT_MODE, key);
    }

    @Override
    public boolean isValid() throws KeyHandlerException {
        // The && short-circuits, so getKey is not called when the entry is not active.
        return isActive() && getKey() != null;
    }
}
