// Part of the runtime-protection SDK that the first commit lacks, written from its callers.
package com.zallador.talsec.security;

import android.content.Context;

import java.util.UUID;

/**
 * The identity of one protection session: app, device, package, secret and stored values.
 */
public interface SessionData {

    static String resolveAppId(Context context) {
        return context.getPackageName();
    }

    /** A new id for each session. */
    static String resolveSessionId(Context context) {
        return UUID.randomUUID().toString();
    }

    DeviceInfo getDeviceInfo();

    String getSecret();

    String getDeviceId();

    InfoProvider getInfoProvider();

    String getAppId();

    String getPackageName();

    SessionStore getSession();
}
