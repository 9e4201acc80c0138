/*
 * Keyboard action callback that clears focus from whatever holds it through the FocusManager; the
 * KeyboardActionScope argument goes unused.
 */
package com.pg.victoria.feature.registration.create_password

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

private class ClearFocusAction(private val focusManager: FocusManager) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        focusManager.clearFocus()
    }
}
