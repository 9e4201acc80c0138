// Part of the runtime-protection SDK that the first commit lacks, written from its callers.
package com.zallador.talsec.security;

import com.zallador.talsec_security.security.api.ThreatListener;

/**
 * What a check reports into: the preferences for its results and the threat that each of its
 * three findings stands for (the last one given covers the findings after it).
 */
public class CheckEnvironment {
    public final Preferences preferences;
    public final ThreatListener.Threat[] threats;

    public CheckEnvironment(Preferences preferences, ThreatListener.Threat... threats) {
        this.preferences = preferences;
        this.threats = threats;
    }

    /** Reports the threat of every failed finding, each once. */
    public void report(SecurityStatus status) {
        java.util.Set<ThreatListener.Threat> found = java.util.EnumSet.noneOf(ThreatListener.Threat.class);
        for (int i = 0; i < status.passed.length; i++) {
            if (!status.passed[i]) {
                found.add(threats[Math.min(i, threats.length - 1)]);
            }
        }
        for (ThreatListener.Threat threat : found) {
            ThreatListener.report(threat);
        }
    }
}
