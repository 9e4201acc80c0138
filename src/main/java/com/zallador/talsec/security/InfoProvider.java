/*
 * Declares getters for a key, a label and a hint, each a String.
 */
package com.zallador.talsec.security;

public interface InfoProvider {

    String getKey();

    String getLabel();

    String getHint();
}
