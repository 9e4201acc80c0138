/*
 * Closed set of auth states, where SignedOut subdivides into InvalidTokens and Normal.
 */
package com.pg.victoria.lightyear.iot

sealed class IotAuthState {
    object Unknown: IotAuthState()
    object SignedIn: IotAuthState()
    sealed class SignedOut: IotAuthState() {
        object InvalidTokens: SignedOut()
        object Normal: SignedOut()
    }
}
