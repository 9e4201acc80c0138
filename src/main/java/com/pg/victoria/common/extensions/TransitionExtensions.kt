/*
 * Builds the enter and exit transitions that Compose navigation uses between back stack entries.
 * Each one runs a tween of durationMillis, 500 by default, using tween's default easing. Fades
 * always go fully from or to transparent. Slides move along the container's Start or End side,
 * which follows layout direction, and the fade-slide pair rises on enter and drops on exit.
 * fadeInForward and fadeInBackward build the same transition, and so do fadeOutForward and
 * fadeOutBackward.
 */
package com.pg.victoria.common.extensions

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

/**
 * Starts at alpha 0, so the entering screen becomes visible over the whole duration.
 */
fun AnimatedContentTransitionScope<NavBackStackEntry>.fadeInForward(
    durationMillis: Int = 500
): EnterTransition {
    return fadeIn(
        animationSpec = tween(durationMillis),
        initialAlpha = 0.0f
    )
}

fun AnimatedContentTransitionScope<NavBackStackEntry>.fadeOutForward(
    durationMillis: Int = 500
): ExitTransition {
    return fadeOut(
        animationSpec = tween(durationMillis),
        targetAlpha = 0.0f
    )
}

fun AnimatedContentTransitionScope<NavBackStackEntry>.fadeInBackward(
    durationMillis: Int = 500
): EnterTransition {
    return fadeIn(
        animationSpec = tween(durationMillis),
        initialAlpha = 0.0f
    )
}

/**
 * The + merges both effects, and they run at the same time with the same duration, so the screen
 * fades in while it slides up from the bottom.
 */
fun AnimatedContentTransitionScope<NavBackStackEntry>.fadeInSlideIn(
    durationMillis: Int = 500
): EnterTransition {
    return fadeIn(
        animationSpec = tween(durationMillis),
        initialAlpha = 0.0f
    ) +
            slideIntoContainer(
                towards = AnimatedContentTransitionScope.SlideDirection.Up,
                animationSpec = tween(durationMillis)
            )
}

/**
 * Mirrors fadeInSlideIn: the screen fades out while it slides down, which pairs it with that enter
 * transition for a sheet-like dismissal.
 */
fun AnimatedContentTransitionScope<NavBackStackEntry>.fadeOutSlideOut(
    durationMillis: Int = 500
): ExitTransition {
    return fadeOut(
        animationSpec = tween(durationMillis),
        targetAlpha = 0.0f
    ) +
            slideOutOfContainer(
                towards = AnimatedContentTransitionScope.SlideDirection.Down,
                animationSpec = tween(durationMillis)
            )
}

fun AnimatedContentTransitionScope<NavBackStackEntry>.fadeOutBackward(
    durationMillis: Int = 500
): ExitTransition {
    return fadeOut(
        animationSpec = tween(durationMillis),
        targetAlpha = 0.0f
    )
}

/**
 * Moving toward Start, the new screen comes in from the End edge; in left-to-right layouts that
 * means right to left.
 */
fun AnimatedContentTransitionScope<NavBackStackEntry>.slideInForward(
    durationMillis: Int = 500
): EnterTransition {
    return slideIntoContainer(
        towards = AnimatedContentTransitionScope.SlideDirection.Start,
        animationSpec = tween(durationMillis)
    )
}

/**
 * Used with slideInForward, the old screen leaves past the Start edge, so both screens move the
 * same way.
 */
fun AnimatedContentTransitionScope<NavBackStackEntry>.slideOutForward(
    durationMillis: Int = 500
): ExitTransition {
    return slideOutOfContainer(
        towards = AnimatedContentTransitionScope.SlideDirection.Start,
        animationSpec = tween(durationMillis)
    )
}

/**
 * The reverse of slideInForward: the screen comes in from the Start edge, moving toward End.
 */
fun AnimatedContentTransitionScope<NavBackStackEntry>.slideInBackward(
    durationMillis: Int = 500
): EnterTransition {
    return slideIntoContainer(
        towards = AnimatedContentTransitionScope.SlideDirection.End,
        animationSpec = tween(durationMillis)
    )
}

/**
 * Moving toward End, the departing screen leaves past the End edge, matching slideInBackward.
 */
fun AnimatedContentTransitionScope<NavBackStackEntry>.slideOutBackward(
    durationMillis: Int = 500
): ExitTransition {
    return slideOutOfContainer(
        towards = AnimatedContentTransitionScope.SlideDirection.End,
        animationSpec = tween(durationMillis)
    )
}
