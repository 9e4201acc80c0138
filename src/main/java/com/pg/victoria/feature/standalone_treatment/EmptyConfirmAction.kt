/*
 * Reusable handler that does nothing, passed as the dialog's confirm action.
 */
package com.pg.victoria.feature.standalone_treatment

internal object EmptyConfirmAction : () -> Unit {
    override fun invoke() {

    }
}
