package com.pg.victoria.feature.app_landing

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.BiasAlignment

/**
 * BiasAlignment positions the overlay within its container, each axis from -1 to 1.
 */
data class OverlayImageWithProperties(
    @DrawableRes val overlayImage: Int,
    val biasAlignment: BiasAlignment,
    val paddingValues: PaddingValues
)
