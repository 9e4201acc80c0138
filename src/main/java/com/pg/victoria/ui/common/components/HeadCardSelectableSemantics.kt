/*
 * Provides a semantics block that marks a node as a selectable group, usable as a function value
 * or through applySelectableSemantics directly.
 */
package com.pg.victoria.ui.common.components

import androidx.compose.ui.semantics.selectableGroup
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal object HeadCardSelectableSemantics : (SemanticsPropertyReceiver) -> Unit {
    override operator fun invoke(semantics: SemanticsPropertyReceiver) = applySelectableSemantics(semantics)

    fun applySelectableSemantics(semantics: SemanticsPropertyReceiver) {
        semantics.selectableGroup()
    }
}
