/*
 * Wraps a NavController as a callback that navigates to the shared VideoPlayerRoute destination
 * when invoked.
 */
package com.pg.victoria.navigation

import androidx.navigation.NavController

internal class NavigateToVideoPlayerRoute(
    private val navController: NavController,
) : Function0<Unit> {
    override fun invoke() {
        navController.navigate(AppRoute.ScreenRoutes.VideoPlayerRoute.route)
    }
}
