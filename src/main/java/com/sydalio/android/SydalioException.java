package com.sydalio.android;

public class SydalioException extends ConfigException {

    /**
     * Public constructor.
     *
     * @param msg String
     */
    public SydalioException(String msg) {
        // The message goes to ConfigException unchanged.
        super(msg);
    }

}
