/*
 * Base for checks driven by the config reaction. applyResult first saves whether the status is
 * allowed under CONFIG_CHECK_RESULT in Preferences. It then logs the status, reports a threat with
 * getConfigReaction when compromised, and, when allowed, forwards that reaction with a message to
 * the ResultListener.
 */
package com.zallador.talsec.security;

public abstract class ConfigCheck extends BaseCheck {

    public static final String TAG_KEY = StringDecoder.deobfuscate("");
    public static final String ACTION_KEY = StringDecoder.xorWithKey(StringDecoder.hexToBytes(""));

    public final Preferences config;
    public final ResultListener reporter;

    public ConfigCheck(CheckEnvironment environment, Preferences config, ResultListener reporter) {
        super(environment);
        this.config = config;
        this.reporter = reporter;
    }

    @Override
    public boolean isPassing() {
        return isReactionEnabled(reporter.getState().getConfigReaction());
    }

    public void applyResult(SecurityStatus status) {
        // Saved before logging and reporting, so the stored flag is already updated if a later
        // step throws.
        setEnabled(status.isAllowed());
        logResult(StringDecoder.deobfuscate(""), status);
        if (status.isCompromised()) {
            reportThreat(StringDecoder.xorWithKey(StringDecoder.hexToBytes("")),
                    reporter.getState().getConfigReaction());
        }
        if (status.isAllowed()) {
            reporter.onResult(reporter.getState().getConfigReaction(),
                    StringDecoder.xorWithKey(StringDecoder.hexToBytes("")));
        }
    }

    public final void setEnabled(boolean status) {
        this.config.putBoolean(StorageKeys.Key.CONFIG_CHECK_RESULT, status);
    }
}
