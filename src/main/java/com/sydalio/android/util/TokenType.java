// Part of the localization SDK that the first commit lacks, written from its callers.
package com.sydalio.android.util;

/**
 * The structural JSON tokens that {@link ResponseReader#expect} consumes.
 */
public enum TokenType {
    BEGIN_OBJECT,
    END_OBJECT
}
