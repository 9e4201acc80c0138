/*
 * Text change callback that forwards each new password string unchanged to passwordChanged.
 */
package com.pg.victoria.feature.registration.create_password

private class PasswordTextListener(private val passwordChanged: (String) -> Unit) : (String) -> Unit {
    override fun invoke(textChanged: String) {
        passwordChanged(textChanged)
    }
}
