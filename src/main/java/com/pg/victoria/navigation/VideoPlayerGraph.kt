/*
 * Registers a nested navigation graph under the video player screen route, which opens on the
 * media route as its only destination. That destination gets its view model from Koin, passing a
 * ScreenAssets of type FT_Q as the creation parameter. The screen's trailing callback pops the
 * back stack to leave the player.
 */
package com.pg.victoria.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import com.pg.victoria.feature.video_player.VideoPlayerScreen
import com.pg.victoria.feature.video_player.VideoPlayerViewModel
import com.pg.victoria.model.cms.ScreenAssets
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

fun NavGraphBuilder.addVideoPlayerGraph(navController: NavController) {

    navigation(
        startDestination = AppRoute.VideoPlayerRoutes.VideoPlayerMediaRoute.route,
        route = AppRoute.ScreenRoutes.VideoPlayerRoute.route
    ) {
        composable(AppRoute.VideoPlayerRoutes.VideoPlayerMediaRoute.route) {
            val videoPlayerViewModel = koinViewModel<VideoPlayerViewModel> {
                parametersOf(
                    ScreenAssets(
                        screenType = ScreenAssets.ScreenType.FT_Q
                    )
                )
            }
            VideoPlayerScreen(viewModel = videoPlayerViewModel) {
                navController.popBackStack()
            }
        }
    }
}
