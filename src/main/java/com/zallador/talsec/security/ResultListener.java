/*
 * Declares the callback checks use to report a reaction code and message, plus the reaction
 * settings.
 */
package com.zallador.talsec.security;

public interface ResultListener {

    void onResult(Integer errorCode, String message);

    SecurityConfig.Reactions getState();

}
