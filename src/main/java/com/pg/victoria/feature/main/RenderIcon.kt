/*
 * Draws a route's icon from its painter resource with no content description, so accessibility
 * services skip the icon itself.
 */
package com.pg.victoria.feature.main

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.pg.victoria.navigation.AppRoute

@Composable
internal fun renderIcon(screen: AppRoute.ScreenRoutes) {
    Icon(
        painter = painterResource(screen.icon),
        contentDescription = null
    )
}
