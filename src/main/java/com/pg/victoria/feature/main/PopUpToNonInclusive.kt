/*
 * Marks a popUpTo as non-inclusive, so the target entry stays on the stack.
 */
package com.pg.victoria.feature.main

import androidx.navigation.PopUpToBuilder

internal fun popUpToNonInclusive(popUpTo: PopUpToBuilder) {
    popUpTo.inclusive = false
}
