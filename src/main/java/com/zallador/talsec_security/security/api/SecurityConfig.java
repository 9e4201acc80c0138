/*
 * Settings a caller passes to SecurityApi.init: package name, certificate hashes, watcher mail,
 * accepted alternative stores and a production flag. The constructor checks the package name and
 * the hash list before assigning any field, so it never builds a config that fails those checks.
 */
package com.zallador.talsec_security.security.api;

import com.zallador.talsec.security.StringDecoder;

public class SecurityConfig {
    public final String packageName;
    public final String[] certificateHashes;
    public final String watcherMail;
    public final String[] supportedAltStores;
    public final boolean productionMode;

    public SecurityConfig(String packageName, String[] certificateHashes, String watcherMail, String[] supportedAltStores) {
        // The four-argument form sets productionMode to true.
        this(packageName, certificateHashes, watcherMail, supportedAltStores, true);
    }

    public SecurityConfig(String packageName, String[] certificateHashes, String watcherMail, String[] supportedAltStores, boolean productionMode) {
        if (packageName == null) {
            throw new IllegalArgumentException(StringDecoder.deobfuscate("3B260B0E9341E706961C7364D46CAEBA4760385DFE14CC4723B6D4FB"));
        }

        // At least one certificate hash is required, so a null or zero-length array throws
        // IllegalArgumentException. The entries themselves are not checked, and the array is
        // stored as given rather than copied.
        if (certificateHashes == null || certificateHashes.length < 1) {
            throw new IllegalArgumentException(StringDecoder.deobfuscate("3B260B0E9341E706E62E7968DB62A593064E380FE30E8A4035BBCCB07F690D66163B084B9147E742A8087C639564B9D443602D09EE49"));
        }

        this.packageName = packageName;
        this.certificateHashes = certificateHashes;
        // watcherMail and supportedAltStores are not checked and may be null.
        this.watcherMail = watcherMail;
        this.supportedAltStores = supportedAltStores;
        this.productionMode = productionMode;
    }

    public String getPackageName() {
        return packageName;
    }

    public String[] getCertificateHashes() {
        return certificateHashes;
    }

    public String[] getSupportedAltStores() {
        return supportedAltStores;
    }

    public String getWatcherMail() {
        return watcherMail;
    }

    public boolean isProductionMode() {
        return productionMode;
    }
}
