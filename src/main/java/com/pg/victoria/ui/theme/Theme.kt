/*
 * Wraps Compose content in the app's Material theme built from materialColors, AppTypography and
 * AppShapes; VictoriaTheme also frames the content in a full-size box painted with the theme
 * background, while VictoriaThemeLightPreview applies the theme alone.
 */
package com.pg.victoria.ui.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The content lambda runs with BoxScope as receiver, so callers can use Box alignment modifiers
 * such as align on their children.
 */
@Composable
fun VictoriaTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable BoxScope.() -> Unit
) {
    MaterialTheme(
        colors = materialColors,
        typography = AppTypography.typography,
        shapes = AppShapes.shapes
    ) {
        // Full-size frame filled with the theme's background color
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colors.background),
            content = content
        )
    }
}

/**
 * Applies the app's Material theme to the content without the background frame.
 */
@Composable
fun VictoriaThemeLightPreview(content: @Composable () -> Unit) {
    // Uses the same colors, typography and shapes as VictoriaTheme, so only the background frame
    // differs.
    MaterialTheme(
        colors = materialColors,
        typography = AppTypography.typography,
        shapes = AppShapes.shapes,
        content = content
    )
}
