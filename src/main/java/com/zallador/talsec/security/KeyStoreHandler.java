/*
 * Start, stop, status checks and key access for a key holder; each call may throw
 * KeyHandlerException.
 */
package com.zallador.talsec.security;

import java.security.Key;

public interface KeyStoreHandler {

	void start() throws KeyHandlerException;

	void stop() throws KeyHandlerException;

	boolean isActive() throws KeyHandlerException;

	boolean isValid() throws KeyHandlerException;

	Key getKey() throws KeyHandlerException;

}
