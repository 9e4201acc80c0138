/*
 * Shared result handling for checks whose reaction comes from getCheckReaction. applyResult logs
 * the status, reports a threat with that reaction when the status is compromised, and passes the
 * same reaction with a message to the listener when it is allowed.
 */
package com.zallador.talsec.security;

public abstract class CheckBase extends BaseCheck {

    public static final String TAG = StringDecoder.deobfuscate("");
    public final ResultListener listener;

    public CheckBase(CheckEnvironment environment, ResultListener listener) {
        super(environment);
        this.listener = listener;
    }

    @Override
    public boolean isPassing() {
        // Reads the reaction from the listener on each call, so a change in the listener's state
        // is seen without rebuilding the check.
        return isReactionEnabled(listener.getState().getCheckReaction());
    }

    public void applyResult(SecurityStatus status) {
        logResult(StringDecoder.deobfuscate(""), status);

        if (status.isCompromised()) {
            reportThreat(StringDecoder.xorWithKey(StringDecoder.hexToBytes("")),
                    listener.getState().getCheckReaction());
        }

        if (status.isAllowed()) {
            listener.onResult(listener.getState().getCheckReaction(),
                    StringDecoder.xorWithKey(StringDecoder.hexToBytes("")));
        }
    }
}
