/*
 * Static entry point that starts a SecurityEngine, keeps it in the instance field inherited from
 * SecurityState, and stops and clears it on dispose.
 */
package com.zallador.talsec_security.security.api;

import android.content.Context;

import com.zallador.talsec.security.StringDecoder;
import com.zallador.talsec.security.SecurityEngine;

public final class SecurityApi extends SecurityState {

    /**
     * Initialization of threats observers
     *
     * @param context Application context
     * @param config Security configuration
     */
    public static void init(Context context, SecurityConfig config) {
        if (context == null) {
            throw new IllegalArgumentException(StringDecoder.deobfuscate("3D31151F954DF642A51C7E61DA7FEB96432D3308FB0BC2"));
        }

        // A null config is rejected only when no engine is stored yet; if one is stored, init
        // still passes the null config to SecurityEngine.start and replaces the stored instance.
        if (instance == null && config == null) {
            throw new IllegalArgumentException(StringDecoder.deobfuscate("2A3F17189556A221A9137666D22BA89548633209B705890938AFD4B971"));
        }
        instance = SecurityEngine.start(context, config);
    }

    /**
     * Stops the running instance and clears it.
     */
    public static void dispose() {
        if (instance == null) {
            return;
        }
        // The engine is stopped before the field is cleared, so a later init finds no instance.
        instance.stop();
        instance = null;
    }

}
