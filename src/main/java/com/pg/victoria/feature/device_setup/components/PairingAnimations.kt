/*
 * Plays a Lottie animation loaded from a raw resource, cropped to fill the bounds the caller's
 * modifier gives it.
 */
package com.pg.victoria.feature.device_setup.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
fun VictoriaDeviceAnimation(modifier: Modifier = Modifier, resId: Int) {
    // The composition stays null until loading finishes, and LottieAnimation draws nothing until
    // then.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(resId))
    // Loops the animation without end.
    LottieAnimation(composition, modifier, iterations = Int.MAX_VALUE, contentScale = ContentScale.Crop)
}
