/*
 * Sets a navigation argument's type to a plain string when applied inside that argument's builder.
 */
package com.pg.victoria.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object ConfigureArgument {
    internal fun NavArgumentBuilder.configureArgument() {
        type = NavType.StringType
    }
}
