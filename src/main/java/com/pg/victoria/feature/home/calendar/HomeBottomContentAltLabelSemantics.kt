package com.pg.victoria.feature.home.calendar

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.onClick

/**
 * Sets a semantics action labelled [label] that runs a [HomeBottomContentAltActionInvoker]
 * wrapping [onActionButtonClicked].
 */
internal class HomeBottomContentAltLabelSemantics(
    private val label: String,
    private val onActionButtonClicked: () -> Unit,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // This differs from HomeBottomContentLabelSemantics only in the invoker type passed. Each
        // call builds a new invoker around the same callback.
        semantics.onClick(
            label,
            HomeBottomContentAltActionInvoker(onActionButtonClicked),
        )
    }
}
