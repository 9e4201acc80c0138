// Part of the runtime-protection SDK that the first commit lacks, written from its callers.
package com.zallador.talsec.security;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Pair;

import java.util.Arrays;

/**
 * The verifier of the installed app: its source store and its signing certificate, each checked
 * against the configured values.
 */
public final class NativeAppVerifier {

    /** The store the app was installed from when the values name stores and it is not one of them. */
    public static String verifyStore(Context context, String[] stores) {
        String installer = new SigningConfig(context, new SigningConfig.Values(null, null, stores)).findRogueInstaller();
        return stores == null || stores.length == 0 ? null : installer;
    }

    /**
     * The app's package and the hash of its first signature when no signature's hash is among the
     * trusted ones; null when one is.
     */
    @SuppressWarnings("deprecation")
    public static Pair<String, String> verifySignature(Context context, String[] trustedHashes) {
        Signature[] signatures;
        try {
            signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
        } catch (PackageManager.NameNotFoundException e) {
            signatures = null;
        }
        String firstHash = null;
        if (signatures != null) {
            for (Signature signature : signatures) {
                String hash;
                try {
                    hash = Base64.encodeToString(AppIntegrityChecker.sha256(signature.toByteArray()), Base64.NO_WRAP);
                } catch (CheckException e) {
                    continue;
                }
                if (trustedHashes != null && Arrays.asList(trustedHashes).contains(hash)) {
                    return null;
                }
                if (firstHash == null) {
                    firstHash = hash;
                }
            }
        }
        return new Pair<>(context.getPackageName(), firstHash);
    }
}
