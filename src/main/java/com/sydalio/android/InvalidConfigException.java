package com.sydalio.android;

public class InvalidConfigException extends ConfigException {

    /**
     * Public constructor.
     *
     * @param msg String
     */
    public InvalidConfigException(String msg) {
        // The message goes to ConfigException unchanged.
        super(msg);
    }

}
