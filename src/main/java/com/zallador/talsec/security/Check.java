/*
 * Declares the two operations every security check exposes: isPassing and run.
 */
package com.zallador.talsec.security;

import android.content.Context;

public interface Check {

    boolean isPassing();

    void run(Context context);
}
