// Part of the runtime-protection SDK that the first commit lacks, written from its callers.
package com.zallador.talsec.security;

import android.content.Context;
import android.os.Build;

import java.util.Arrays;

/**
 * The signing side of the app's configuration: the trusted certificate hashes, the expected values
 * and the stores the app may come from, and the installer of the running app.
 */
public class SigningConfig {

    public static class Values {
        public final String[] trustedHashes;
        public final String[] certificateHashes;
        public final String[] supportedStores;

        public Values(String[] trustedHashes, String[] certificateHashes, String[] supportedStores) {
            this.trustedHashes = trustedHashes;
            this.certificateHashes = certificateHashes;
            this.supportedStores = supportedStores;
        }

        public String[] getTrustedHashes() {
            return trustedHashes;
        }

        public String[] getCertificateHashes() {
            return certificateHashes;
        }

        public String[] getSupportedStores() {
            return supportedStores;
        }
    }

    public final Context context;
    public final Values values;

    public SigningConfig(Context context, Values values) {
        this.context = context;
        this.values = values;
    }

    /** The installer of the app when one is known and it is not among the supported stores. */
    @SuppressWarnings("deprecation")
    public String findRogueInstaller() {
        String installer;
        try {
            installer = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    ? context.getPackageManager().getInstallSourceInfo(context.getPackageName()).getInstallingPackageName()
                    : context.getPackageManager().getInstallerPackageName(context.getPackageName());
        } catch (Exception e) {
            return null;
        }
        String[] stores = values.getSupportedStores();
        if (installer == null || (stores != null && Arrays.asList(stores).contains(installer))) {
            return null;
        }
        return installer;
    }
}
