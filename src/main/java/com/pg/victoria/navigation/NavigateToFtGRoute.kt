/*
 * Wraps a NavController as a callback that navigates to AppRoute.FtRoutes.FtGRoute when invoked.
 */
package com.pg.victoria.navigation

import androidx.navigation.NavController

internal class NavigateToFtGRoute(
    private val navController: NavController,
) : Function0<Unit> {
    override fun invoke() {
        navController.navigate(AppRoute.FtRoutes.FtGRoute.route)
    }
}
