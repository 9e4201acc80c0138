/*
 * Callable that sends the held controller to the FtG route each time it is invoked, with default
 * navigation options.
 */
package com.pg.victoria.navigation

import androidx.navigation.NavController

class NavigateToFtG(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.navigate(AppRoute.FtRoutes.FtGRoute.route)
    }
}
