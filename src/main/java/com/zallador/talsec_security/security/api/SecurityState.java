/*
 * Holds the one process-wide SecurityEngine reference that SecurityApi sets and clears.
 */
package com.zallador.talsec_security.security.api;

import android.annotation.SuppressLint;

import com.zallador.talsec.security.SecurityEngine;

public abstract class SecurityState {
	@SuppressLint("StaticFieldLeak")
	public static SecurityEngine instance;
}
