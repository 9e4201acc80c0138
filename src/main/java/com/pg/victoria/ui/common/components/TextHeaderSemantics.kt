/*
 * Marks the receiving semantics node as a heading for accessibility services. As a Function1, it
 * works as a ready-made semantics block lambda for modifiers.
 */
package com.pg.victoria.ui.common.components

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading

internal class TextHeaderSemantics : kotlin.Function1<SemanticsPropertyReceiver, kotlin.Unit> {
    fun applySemantics(classSemanticsProperty: SemanticsPropertyReceiver) {
        classSemanticsProperty.heading()
    }

    override fun invoke(classSemanticsProperty: SemanticsPropertyReceiver) {
        applySemantics(classSemanticsProperty)
    }

    /**
     * Stateless, so one instance is shared by all callers.
     */
    companion object {
        val instance: TextHeaderSemantics = TextHeaderSemantics()
    }
}
