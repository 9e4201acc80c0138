/*
 * Singleton no-op callback: invoking it does nothing, usable wherever a () -> Unit is expected.
 */
package com.pg.victoria.ui.common.components.dialogs

internal object InfoAlertDialogEmptyAction : () -> Unit {
    override fun invoke() {
    }
}
