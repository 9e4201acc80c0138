/*
 * Holds one device entry: a drawable resource for its image, a header text and two color integers.
 */
package com.pg.victoria.feature.app_landing.app_landing_nc

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

data class DeviceInfo(
    @DrawableRes val imageResId: Int,
    val headerText: String,
    @ColorInt val firstColorResId: Int,
    @ColorInt val secondColorResId: Int
)
