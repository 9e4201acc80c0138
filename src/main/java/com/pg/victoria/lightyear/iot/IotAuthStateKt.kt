/*
 * Maps the SDK's UserState, including null, onto IotAuthState, so callers only branch on the app's
 * sealed type.
 */
@file:JvmName("IotAuthStateKt")

package com.pg.victoria.lightyear.iot

import com.amazonaws.mobile.client.UserState

fun UserState?.toIotAuthState(): IotAuthState {
    return when (this) {
        UserState.SIGNED_IN -> IotAuthState.SignedIn
        UserState.SIGNED_OUT -> IotAuthState.SignedOut.Normal
        UserState.SIGNED_OUT_FEDERATED_TOKENS_INVALID -> IotAuthState.SignedOut.InvalidTokens
        // Federated and user-pool token failures both collapse into InvalidTokens, and GUEST below
        // counts as Unknown, the same as a null state.
        UserState.SIGNED_OUT_USER_POOLS_TOKENS_INVALID -> IotAuthState.SignedOut.InvalidTokens
        UserState.GUEST -> IotAuthState.Unknown
        UserState.UNKNOWN -> IotAuthState.Unknown
        null -> IotAuthState.Unknown
    }
}
