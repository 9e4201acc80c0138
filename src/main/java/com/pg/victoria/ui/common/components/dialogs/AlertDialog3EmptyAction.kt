/*
 * Singleton no-op callback: invoking it does nothing, usable wherever a () -> Unit is expected.
 */
package com.pg.victoria.ui.common.components.dialogs

internal object AlertDialog3EmptyAction : () -> Unit {
    override fun invoke() {
    }
}
