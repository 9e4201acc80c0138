// Part of the runtime-protection SDK that the first commit lacks, written from its callers.
package com.zallador.talsec.security;

import android.content.Context;
import android.os.Debug;

/**
 * Finds a debugger attached to the app, or one the app waits for.
 */
public class DebuggerCheck extends CheckBase {

    public DebuggerCheck(CheckEnvironment environment, ResultListener listener) {
        super(environment, listener);
    }

    @Override
    public void run(Context context) {
        applyResult(runTask(() -> new SecurityStatus(!Debug.isDebuggerConnected() && !Debug.waitingForDebugger(), true, true)));
    }
}
