/*
 * Holds fixed integer ids for the library's color resources, each a compile-time constant.
 */
package com.sydalio.android;

public final class R$color {
    public static final int sydalio_blue = 2131099677;
    public static final int sydalio_light_blue = 2131099678;
    public static final int sydalio_light_grey = 2131099679;
    public static final int sydalio_white = 2131099680;
}
