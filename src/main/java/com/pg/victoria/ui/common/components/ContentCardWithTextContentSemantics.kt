/*
 * Supplies a content-card semantics block that can be passed as a function value and leaves the
 * receiver unchanged when invoked.
 */
package com.pg.victoria.ui.common.components

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal object ContentCardWithTextContentSemantics : (SemanticsPropertyReceiver) -> Unit {
    override operator fun invoke(semantics: SemanticsPropertyReceiver) = applySemantics(semantics)

    // Sets no semantics properties.
    fun applySemantics(semantics: SemanticsPropertyReceiver) {}
}
