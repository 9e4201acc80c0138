/*
 * Makes a pop-up-to target inclusive, so that the destination itself is also removed.
 */
package com.pg.victoria.navigation

import androidx.navigation.PopUpToBuilder

object PopUpInclusive {
    internal fun PopUpToBuilder.popUpInclusive() {
        inclusive = true
    }
}
