/*
 * Pairs an Int overlay image with a bias alignment and padding that together place it inside a
 * Compose layout.
 */
package com.pg.victoria.feature.app_landing.app_landing_nc

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.BiasAlignment

data class OverlayImageWithProperties(
    val overlayImage: Int,
    val biasAlignment: BiasAlignment,
    val paddingValues: PaddingValues
)
