/*
 * Reusable handler that does nothing, passed as the dialog's cancel action.
 */
package com.pg.victoria.feature.standalone_treatment

internal object EmptyCancelAction : () -> Unit {
    override fun invoke() {

    }
}
