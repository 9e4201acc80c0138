// Part of the runtime-protection SDK that the first commit lacks, written from its callers.
package com.zallador.talsec.security;

/**
 * What the engine does with the checks' findings: the reaction of each group of checks (0 none,
 * otherwise reported), and the parameters of a session.
 */
public final class SecurityConfig {

    public static class Reactions {
        public final Integer checkReaction;
        public final Integer configReaction;
        public final Integer settingsReaction;

        public Reactions(Integer checkReaction, Integer configReaction, Integer settingsReaction) {
            this.checkReaction = checkReaction;
            this.configReaction = configReaction;
            this.settingsReaction = settingsReaction;
        }

        public Integer getCheckReaction() {
            return checkReaction;
        }

        public Integer getConfigReaction() {
            return configReaction;
        }

        public Integer getSettingsReaction() {
            return settingsReaction;
        }
    }

    public static class Params {
        public final boolean productionMode;

        public Params(boolean productionMode) {
            this.productionMode = productionMode;
        }
    }
}
