/*
 * Callable that opens the same video player route as NavigateToVideoPlayer, with default options
 * that leave the back stack untouched.
 */
package com.pg.victoria.navigation

import androidx.navigation.NavController

class NavigateToVideoPlayerFromPlan(
    private val navController: NavController
) : () -> Unit {

    override fun invoke() {
        navController.navigate(AppRoute.ScreenRoutes.VideoPlayerRoute.route)
    }

}
