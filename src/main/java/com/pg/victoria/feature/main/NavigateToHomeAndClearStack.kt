/*
 * Configures a NavOptionsBuilder to pop the back stack up to and including the home route, with
 * popUpToInclusive setting the inclusive flag.
 */
package com.pg.victoria.feature.main

import androidx.navigation.NavOptionsBuilder
import com.pg.victoria.navigation.AppRoute

internal fun navigateToHomeAndClearStack(navOptionsBuilder: NavOptionsBuilder) {
    navOptionsBuilder.popUpTo(
        route = AppRoute.ScreenRoutes.HomeRoute.route,
        popUpToBuilder = { popUpToInclusive(this) }
    )
}
