/*
 * Callable that opens the video player route on the held controller each time it is invoked,
 * keeping the current back stack.
 */
package com.pg.victoria.navigation

import androidx.navigation.NavController

class NavigateToVideoPlayer(
    private val navController: NavController
) : () -> Unit {

    override fun invoke() {
        navController.navigate(AppRoute.ScreenRoutes.VideoPlayerRoute.route)
    }

}
