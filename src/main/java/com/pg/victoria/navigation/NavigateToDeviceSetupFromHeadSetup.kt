/*
 * Callback that keeps a NavController and, on each invoke, navigates to DeviceSetupRoute from head
 * setup.
 */
package com.pg.victoria.navigation

import androidx.navigation.NavController

internal class NavigateToDeviceSetupFromHeadSetup(
    private val navController: NavController,
) : Function0<Unit> {
    override fun invoke() {
        navController.navigate(AppRoute.ScreenRoutes.DeviceSetupRoute.route)
    }
}
