// Part of the localization SDK that the first commit lacks, written from its callers.
package com.sydalio.android;

import java.util.HashMap;
import java.util.Map;

/**
 * The key/value strings of one language file, as its parser read them.
 */
public abstract class StringSource {
    public final Map<String, String> strings = new HashMap<>();
}
