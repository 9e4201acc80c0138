/*
 * Draws gradient fills as Spacers inside a Box: a two-color horizontal or vertical fade and a
 * multi-stop linear background. A Spacer has no content, so the caller's modifier must supply
 * every dimension these functions leave unset.
 */
package com.pg.victoria.ui.common.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.pg.victoria.ui.theme.linearGradientBackground

@Composable
fun BoxScope.FadeGradientHorizontal(
    modifier: Modifier,
    width: Dp,
    leftColor: Color = Color.Transparent,
    rightColor: Color = Color.Transparent
) {
    // Only the width is set here, so without a height from modifier the fade is zero tall; if both
    // colors keep the transparent default, nothing is visible.
    Spacer(
        modifier
            .width(width)
            .background(
                Brush.horizontalGradient(
                    listOf(leftColor, rightColor)
                )
            )
    )
}

@Composable
fun BoxScope.FadeGradientVertical(
    modifier: Modifier,
    height: Dp,
    topColor: Color = Color.Transparent,
    bottomColor: Color = Color.Transparent
) {
    Spacer(
        modifier
            .height(height)
            .background(
                Brush.verticalGradient(
                    listOf(topColor, bottomColor)
                )
            )
    )
}

@Composable
fun BoxScope.LinearGradientBackground(
    modifier: Modifier = Modifier,
    colorStops: Array<Pair<Float, Color>> = MaterialTheme.colors.linearGradientBackground
) {
    // Each pair is a stop offset from 0 to 1 and its color; with no start or end given, the
    // gradient runs from the top-left to the bottom-right, and the size comes only from modifier.
    Spacer(
        modifier
            .background(
                Brush.linearGradient(
                    *colorStops
                )
            )
    )
}
