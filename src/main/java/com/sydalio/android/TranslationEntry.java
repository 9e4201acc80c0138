// Part of the localization SDK that the first commit lacks, written from its callers.
package com.sydalio.android;

/**
 * One key's text in one language: the published value, the draft and pending values of draft mode,
 * and the default (source) value.
 */
public class TranslationEntry {
    public String value;
    public String draftValue;
    public String pendingValue;
    public String defaultValue;
}
