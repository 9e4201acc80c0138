/*
 * Callback that passes IplDeviceMode.VICTORIA to StLRoute.buildRoute on every invoke and navigates
 * to the resulting route, so the mode never varies.
 */
package com.pg.victoria.navigation

import androidx.navigation.NavController
import com.pg.victoria.model.bluetooth.IplDeviceMode

internal class NavigateToStIplRoute(
    private val navController: NavController,
) : Function0<Unit> {
    override fun invoke() {
        navController.navigate(AppRoute.StIplRoutes.StLRoute.buildRoute(IplDeviceMode.VICTORIA))
    }
}
