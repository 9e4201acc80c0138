package com.pg.victoria.feature.registration.create_password

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.q

/**
 * Reads textValidationPending from the state captured at construction, so a newer state needs a
 * new instance.
 */
private class ValidationPendingSemantics(private val viewState: CreatePasswordViewModel.CreatePasswordState): (SemanticsPropertyReceiver) ->Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        q.V(receiver, viewState.textValidationPending)
    }
}
