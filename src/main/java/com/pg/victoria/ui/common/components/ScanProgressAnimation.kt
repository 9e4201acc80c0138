/*
 * Plays the bundled treatment Lottie animation in an endless loop, with optional recoloring. When
 * tint is set, one dynamic color property with key path "**" applies the tint to every matching
 * layer. Otherwise no dynamic properties are passed and the animation keeps its own colors.
 */
package com.pg.victoria.ui.common.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty
import com.pg.grooming.braun.ipl.R

@Composable
fun ScanProgressAnimation(
    modifier: Modifier = Modifier,
    tint: Color? = null
) {
    // composition.value stays null while the raw resource loads, and nothing is drawn until then.
    val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.animation_treatment))

    // Dynamic properties are built only for a non-null tint; null leaves the original colors
    // untouched.
    val dynamicProperties = tint?.let {
        rememberLottieDynamicProperties(
            rememberLottieDynamicProperty(
                property = LottieProperty.COLOR,
                value = it.toArgb(),
                keyPath = *arrayOf("**")
            )
        )
    }

    LottieAnimation(
        composition = composition.value,
        modifier = modifier,
        iterations = LottieConstants.IterateForever,
        dynamicProperties = dynamicProperties
    )
}
