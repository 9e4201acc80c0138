/*
 * Base for checks tied to the settings reaction. applyResult logs the status, raises a warning
 * rather than a threat with getSettingsReaction when compromised, and passes that reaction with a
 * message to the ResultListener when allowed. isPassing reports whether that same reaction is
 * enabled.
 */
package com.zallador.talsec.security;

public abstract class SettingsCheckBase extends BaseCheck {

    public static final String TAG_KEY = StringDecoder.deobfuscate("");
    public final ResultListener reporter;

    public SettingsCheckBase(CheckEnvironment environment, ResultListener reporter) {
        super(environment);
        this.reporter = reporter;
    }

    @Override
    public boolean isPassing() {
        return isReactionEnabled(reporter.getState().getSettingsReaction());
    }

    public void applyResult(SecurityStatus status) {
        logResult(StringDecoder.deobfuscate(""), status);
        if (status.isCompromised()) {
            reportWarning(StringDecoder.xorWithKey(StringDecoder.hexToBytes("")), reporter.getState().getSettingsReaction());
        }
        if (status.isAllowed()) {
            reporter.onResult(reporter.getState().getSettingsReaction(),
                    StringDecoder.xorWithKey(StringDecoder.hexToBytes("")));
        }
    }
}
