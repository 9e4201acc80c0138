/*
 * Adapts a Compose focus callback to a plain Boolean listener by forwarding only isFocused on
 * every focus change.
 */
package com.pg.victoria.feature.registration.create_password

import androidx.compose.ui.focus.FocusState

private class FocusStateListener(private val onFocusChanged: (Boolean) -> Unit) : (FocusState) -> Unit {
    override fun invoke(state: FocusState) {
        onFocusChanged(state.isFocused)
    }
}
