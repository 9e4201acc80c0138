// Part of the runtime-protection SDK that the first commit lacks, written from its callers.
package com.zallador.talsec.security;

import android.app.KeyguardManager;
import android.content.Context;

/**
 * Reads whether the device is protected by a lock screen: a secure lock (ACTIVE), a lock without a
 * secret (ACTIVE_LIMITED), none (INACTIVE), or no keyguard service (UNAVAILABLE).
 */
public class StatusReader {

    public enum Status {
        ACTIVE,
        ACTIVE_LIMITED,
        INACTIVE,
        UNAVAILABLE
    }

    public final Context context;

    public StatusReader(Context context) {
        this.context = context;
    }

    public Status read() {
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguard == null) {
            return Status.UNAVAILABLE;
        }
        if (keyguard.isDeviceSecure()) {
            return Status.ACTIVE;
        }
        return keyguard.isKeyguardSecure() ? Status.ACTIVE_LIMITED : Status.INACTIVE;
    }
}
