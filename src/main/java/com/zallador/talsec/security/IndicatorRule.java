// Part of the runtime-protection SDK that the first commit lacks, written from its callers.
package com.zallador.talsec.security;

/**
 * A file whose content gives an emulator away: any content when values is null, otherwise one of
 * the values.
 */
public class IndicatorRule {
    public final String name;
    public final String[] values;

    public IndicatorRule(String name, String[] values) {
        this.name = name;
        this.values = values;
    }
}
