/*
 * Returns navigation options that pop entries above the target's back-stack entry, keep that
 * entry, and use launchSingleTop instead of stacking a copy.
 */
package com.pg.victoria.feature.main

import androidx.navigation.NavOptionsBuilder
import com.pg.victoria.navigation.AppRoute

internal fun navigateToScreen(screen: AppRoute.ScreenRoutes): NavOptionsBuilder.() -> Unit = {
    popUpTo(screen.route) { popUpToNonInclusive(this) }
    launchSingleTop = true
}
