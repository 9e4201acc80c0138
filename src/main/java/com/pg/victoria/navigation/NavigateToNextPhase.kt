/*
 * Navigation option that pops the back stack up to the OtB route, and makes the pop inclusive so
 * that the OtB entry itself is removed as well.
 */
package com.pg.victoria.navigation

import androidx.navigation.NavOptionsBuilder

object NavigateToNextPhase {
    internal fun NavOptionsBuilder.navigateToNextPhase() {
        popUpTo(
            route = AppRoute.FtRoutes.OtBRoute.route
        ) {
            with(SetPopUpInclusiveForFeedback) { setPopUpInclusiveForFeedback() }
        }
    }
}
