/*
 * Marks a popUpTo as inclusive, so the target entry is popped too.
 */
package com.pg.victoria.feature.main

import androidx.navigation.PopUpToBuilder

internal fun popUpToInclusive(popUpTo: PopUpToBuilder) {
    popUpTo.inclusive = true
}
