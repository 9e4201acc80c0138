/*
 * Configuration error raised when a required file is missing; its message is built from a numeric
 * code and a label.
 */
package com.sydalio.android;

import android.annotation.SuppressLint;

public class MissingFileException extends ConfigException {

    /**
     * Public constructor.
     *
     * @param code int
     * @param method String
     */
    @SuppressLint("DefaultLocale")
    public MissingFileException(int code, String method) {
        // The method argument fills the file-name slot: code 3 with "config" gives "Error 3 -
        // Could not find config file!".
        super(
                String.format(
                        "Error %d - Could not find %s file!",
                        code,
                        method)
        );
    }

}
