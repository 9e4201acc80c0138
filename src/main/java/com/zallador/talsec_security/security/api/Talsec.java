// Part of the runtime-protection SDK that the first commit lacks, written from its callers.
package com.zallador.talsec_security.security.api;

import android.content.Context;

/**
 * The protection's entry as the app calls it: start runs the checks, stop ends them.
 */
public final class Talsec {

    public static void start(Context context, TalsecConfig config) {
        SecurityApi.init(context, config);
    }

    public static void stop() {
        SecurityApi.dispose();
    }
}
