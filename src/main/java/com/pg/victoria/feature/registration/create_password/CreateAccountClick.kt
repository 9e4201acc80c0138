/*
 * Click callback that clears focus before calling createAccountClicked, so no field keeps focus
 * once account creation starts.
 */
package com.pg.victoria.feature.registration.create_password

import androidx.compose.ui.focus.FocusManager

private class CreateAccountClick(private val focusManager: FocusManager, private val createAccountClicked: () -> Unit):() -> Unit {
    override fun invoke() {
        focusManager.clearFocus()
        createAccountClicked()
    }
}
