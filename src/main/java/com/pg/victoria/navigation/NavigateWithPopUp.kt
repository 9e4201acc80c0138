/*
 * Navigation option that pops everything up to and including the FtA route. It also sets single
 * top, so the target is not stacked twice when it is already on top.
 */
package com.pg.victoria.navigation

import androidx.navigation.NavOptionsBuilder

object NavigateWithPopUp {
    internal fun NavOptionsBuilder.navigateWithPopUp() {
        popUpTo(
            route = AppRoute.FtRoutes.FtARoute.route
        ) {
            with(PopUpInclusive) { popUpInclusive() }
        }
        launchSingleTop = true
    }
}
