/*
 * Holds a NavController as a no-argument callback that, when invoked, pushes DeviceSetupRoute onto
 * the back stack.
 */
package com.pg.victoria.navigation

import androidx.navigation.NavController

internal class NavigateToDeviceSetupFromEnergy(
    private val navController: NavController,
) : Function0<Unit> {
    override fun invoke() {
        navController.navigate(AppRoute.ScreenRoutes.DeviceSetupRoute.route)
    }
}
