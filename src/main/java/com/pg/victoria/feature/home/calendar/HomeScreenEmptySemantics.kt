/*
 * A semantics block that leaves the receiver unchanged, adding no properties or actions.
 */
package com.pg.victoria.feature.home.calendar

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal object HomeScreenEmptySemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        Unit
    }
}
