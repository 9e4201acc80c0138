// Part of the runtime-protection SDK that the first commit lacks, written from its callers.
package com.zallador.talsec_security.security.api;

import java.util.UUID;

/**
 * The app's protection settings (see SecurityConfig) with the id of the session they start.
 */
public class TalsecConfig extends SecurityConfig {
    public final String sessionId = UUID.randomUUID().toString();

    public TalsecConfig(String packageName, String[] certificateHashes, String watcherMail, String[] supportedAltStores) {
        super(packageName, certificateHashes, watcherMail, supportedAltStores);
    }

    public String getSessionId() {
        return sessionId;
    }
}
