/*
 * Checked exception that carries only a message string.
 */
package com.sydalio.android;

public class ConfigException extends Exception {

    public ConfigException(String msg) {
        super(msg);
    }
}
