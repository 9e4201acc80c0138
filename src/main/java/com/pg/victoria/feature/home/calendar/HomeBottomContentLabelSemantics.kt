/*
 * A reusable semantics block that registers one labelled accessibility click action when passed
 * where Compose expects a SemanticsPropertyReceiver lambda.
 */
package com.pg.victoria.feature.home.calendar

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.onClick

/** Sets a semantics action labelled [label] that runs [onActionButtonClicked]. */
internal class HomeBottomContentLabelSemantics(
    private val label: String,
    private val onActionButtonClicked: () -> Unit,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // HomeBottomActionInvoker runs the callback, then returns true to report the click
        // handled.
        semantics.onClick(
            label,
            HomeBottomActionInvoker(onActionButtonClicked),
        )
    }
}
