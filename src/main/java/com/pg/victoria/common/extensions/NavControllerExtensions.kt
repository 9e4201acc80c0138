/*
 * Reports each navigation destination change to analytics as a screen view, for as long as the
 * calling composable stays in composition. The effect adds a listener when it enters composition
 * and removes it on disposal. Each route is cut at its first '?' or '/' so that arguments stay out
 * of the screen name.
 */
package com.pg.victoria.common.extensions

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.pg.victoria.common.utils.AnalyticsUtils

/**
 * Track Screen view changes
 */
@Composable
fun NavController.TrackNavigationRouteChange() {
    // Keyed on Unit, so recomposition does not add a second listener; only leaving composition
    // runs onDispose.
    DisposableEffect(Unit) {
        val listener = NavController.OnDestinationChangedListener { snapshotController, destination, arguments ->
            trackRouteChange(snapshotController, destination, arguments)
        }

        this@TrackNavigationRouteChange.addOnDestinationChangedListener(listener)

        onDispose {
            this@TrackNavigationRouteChange.removeOnDestinationChangedListener(listener)
        }
    }
}

private fun trackRouteChange(controller: NavController, destination: NavDestination, arguments: Bundle?) {
    // Destinations without a route are not tracked.
    destination.route?.let { route ->
        var stopPatternIndex = route.indexOfFirst { it == '?' || it == '/' }
        // Example: "details/{id}?tab=x" stops at index 7 and gives "details"; a route with neither
        // character is used whole.
        val screenRoute = if (stopPatternIndex >= 0) route.substring(startIndex = 0, endIndex = stopPatternIndex) else route
        AnalyticsUtils.trackScreen(screenRoute)
    }
}
