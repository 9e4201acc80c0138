// Part of the runtime-protection SDK that the first commit lacks, written from its callers.
package com.zallador.talsec.security;

/**
 * The outcome of one check as three findings, each true when that part passed. Any failed part
 * makes the status compromised; only a status with every part passed is allowed.
 */
public class SecurityStatus {
    public final boolean[] passed;

    public SecurityStatus(boolean first, boolean second, boolean third) {
        this.passed = new boolean[]{first, second, third};
    }

    public boolean isCompromised() {
        return !isAllowed();
    }

    public boolean isAllowed() {
        return passed[0] && passed[1] && passed[2];
    }
}
