/*
 * Wraps a NavController as a callback that navigates to AppRoute.FtRoutes.FtQRoute when invoked.
 */
package com.pg.victoria.navigation

import androidx.navigation.NavController

internal class NavigateToFtQRoute(
    private val navController: NavController,
) : Function0<Unit> {
    override fun invoke() {
        navController.navigate(AppRoute.FtRoutes.FtQRoute.route)
    }
}
