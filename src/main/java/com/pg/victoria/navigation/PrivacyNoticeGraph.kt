/*
 * Registers a nested graph under PrivacyNoticeRoute whose single destination shows the privacy
 * notice, so callers navigate to the graph route rather than the screen route.
 */
package com.pg.victoria.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import com.pg.victoria.feature.privacy_notice.PrivacyNoticeScreen

/* =====================================================
   Graph: PrivacyNotice
   ===================================================== */

fun NavGraphBuilder.addPrivacyNoticeGraph(navController: NavController) {

    // CaNoticeRoute is both the start and only destination, so entering PrivacyNoticeRoute always
    // lands on it.
    navigation(
        startDestination = AppRoute.CaNoticeRoutes.CaNoticeRoute.route,
        route = AppRoute.ScreenRoutes.PrivacyNoticeRoute.route
    ) {

        /* =====================================================
           PrivacyNotice — 개인정보 안내
           ===================================================== */
        composable(AppRoute.CaNoticeRoutes.CaNoticeRoute.route) {
            // navigateUp returns to whichever screen opened the notice.
            PrivacyNoticeScreen(
                navToBack = { navController.navigateUp() }
            )
        }
    }
}
