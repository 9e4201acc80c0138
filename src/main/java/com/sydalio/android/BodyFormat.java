package com.sydalio.android;

/**
 * Body formats: JSON or form data.
 */
public enum BodyFormat {

    /**
     * Body as JSON
     */
    JSON,

    /**
     * Body as form data
     */
    FORM;

    /**
     * Get all the supported body formats.
     *
     * @return BodyFormat[]
     */
    public static BodyFormat[] all() {
        // Returns a new array on every call, so callers may change it freely.
        return new BodyFormat[]{JSON, FORM};
    }

}
