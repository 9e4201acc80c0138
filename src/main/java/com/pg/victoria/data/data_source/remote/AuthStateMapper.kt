/*
 * Maps the IoT platform's auth state onto the app's AuthState and keeps the two signed-out reasons
 * apart; any other state becomes Unknown, carrying an exception that describes it.
 */
package com.pg.victoria.data.data_source.remote

import com.pg.victoria.lightyear.iot.IotAuthState
import com.pg.victoria.model.authentication.AuthState

fun IotAuthState.toAuthState(): AuthState {
	return when (this) {
		IotAuthState.SignedIn -> AuthState.SignedIn
		is IotAuthState.SignedOut -> when (this) {
			IotAuthState.SignedOut.Normal -> AuthState.SignedOut.Normal
			IotAuthState.SignedOut.InvalidTokens -> AuthState.SignedOut.InvalidTokens
		}
		else -> AuthState.Unknown(Exception("Lightyear initialized with Unknown AuthState"))
	}
}
