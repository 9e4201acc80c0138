/*
 * Holds the fixed integer id of the library's single drawable resource.
 */
package com.sydalio.android;

public final class R$drawable {
    public static final int sydalio_spinner_selector = 2131230847;
}
