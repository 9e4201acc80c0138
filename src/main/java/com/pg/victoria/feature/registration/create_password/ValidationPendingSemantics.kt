/*
 * Semantics block that sets the state description to the textValidationPending of the State
 * captured at construction, so a newer state needs a new instance.
 */
package com.pg.victoria.feature.registration.create_password

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.stateDescription

private class ValidationPendingSemantics(private val viewState: CreatePasswordViewModel.State): (SemanticsPropertyReceiver) ->Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.stateDescription = viewState.textValidationPending
    }
}
