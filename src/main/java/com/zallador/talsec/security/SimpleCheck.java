// Part of the runtime-protection SDK that the first commit lacks, written from its callers.
package com.zallador.talsec.security;

/**
 * A check whose whole result is one flag, kept in the preferences.
 */
public abstract class SimpleCheck implements Check {
    public final Preferences config;
    public final ResultListener reporter;

    public SimpleCheck(Preferences config, ResultListener reporter) {
        this.config = config;
        this.reporter = reporter;
    }

    @Override
    public boolean isPassing() {
        return true;
    }

    public void report(boolean enabled) {
        config.putBoolean(StorageKeys.Key.STATUS_CHECK_RESULT, enabled);
    }
}
