/*
 * Holds one app's identity and signing settings, taking the hash and store arrays from a
 * SigningConfig.Values and the rest from the constructor arguments. The fields are final and
 * public, and each getter returns the same reference, so callers share these arrays with this
 * object.
 */
package com.zallador.talsec.security;

public class AppConfig {
    public final String appId;
    public final String[] trustedHashes;
    public final String watcherMail;
    public final String[] certificateHashes;
    public final String[] supportedStores;
    public final String appName;
    public final String primaryHash;

    public AppConfig(String appId, SigningConfig.Values signing, String watcherMail, String appName) {
        this.appId = appId;
        this.trustedHashes = signing.getTrustedHashes();
        this.watcherMail = watcherMail;
        this.certificateHashes = signing.getCertificateHashes();
        // A null store list becomes an empty array, so callers can loop over supportedStores
        // without a null check.
        this.supportedStores = signing.getSupportedStores() ==  null ? new String[0] : signing.getSupportedStores();
        this.appName = appName;
        // The first certificate hash becomes the primary hash; an empty array leaves it null.
        this.primaryHash = certificateHashes.length > 0 ? certificateHashes[0] : null;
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

    public String getAppName() {
        return appName;
    }

    public String getAppId() {
        return appId;
    }

    public String getPrimaryHash() {
        return primaryHash;
    }

    public String getWatcherMail() {
        return watcherMail;
    }

}
