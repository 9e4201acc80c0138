/*
 * Draws an IPL device as a stack of full-height images in one Box: the head image, an optional
 * standard outline, an optional pulsing light layer, an optional energy-level layer, and a
 * spinning connectivity icon that appears once the head image has been measured. Every stacked
 * image except the spinning icon uses the same modifier, so they scale and shift together.
 * VictoriaDeviceSlidingAnimation wraps the device in a one-time fade and slide-in. WifiOutline
 * picks a drawable for each DeviceAnimationSpec and pulses its alpha without end.
 */
package com.pg.victoria.ui.common.components.victoria_specific.ipl_device

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.model.feature.treatment.EnergyLevel
import com.pg.victoria.ui.theme.Dimens
import timber.log.Timber

/**
 * Layers are painted in source order, so each later image draws over the earlier ones. When
 * showAlpha is true the head image uses 0.33 and imageAlpha is ignored.
 */
@Composable
fun VictoriaDevice(
    modifier: Modifier = Modifier,
    deviceType: DeviceHeadImage,
    showOutline: Boolean = false,
    imageAlpha: Float = 1f,
    showAlpha: Boolean = false,
    showRotation: Boolean = false,
    zoomIn: Boolean = false,
    outlinedWifiType: DeviceAnimationSpec? = null,
    energyLevel: EnergyLevel = EnergyLevel.NOT_SET,
    contentAlignment: Alignment = Alignment.TopCenter
) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = contentAlignment
    ) {
        // Starts at IntSize.Zero and is filled in by onGloballyPositioned after layout. The icon
        // below is held back until then, so it can appear only on a later composition. Every layer
        // that uses victoriaModifier writes its size into this same state.
        var imageSize by remember { mutableStateOf(IntSize.Zero) }

        // With zoomIn the layers grow by 1.12 and move up 24dp. FillBounds on each image stretches
        // the drawable to these bounds, so the stacked layers line up.
        val victoriaModifier = Modifier
            .fillMaxHeight()
            .scale(if (zoomIn) 1.12f else 1.0f)
            .offset(y = if (zoomIn) (-24).dp else 0.dp)
            .onGloballyPositioned { imageSize = it.size }

        Image(
            painter = painterResource(id = deviceType.imageRes),
            contentDescription = null,
            modifier = victoriaModifier,
            contentScale = ContentScale.FillBounds,
            alpha = if (showAlpha) 0.33f else imageAlpha
        )
        if (showOutline) {
            // A mismatch is only logged; the standard outline is still drawn over the non-standard
            // head.
            if (deviceType !is DeviceHeadImage.StandardHead) {
                Timber.w("Showing standard outline for Victoria Device that does not correspond to $deviceType")
            }
            Image(
                painter = painterResource(id = R.drawable.victoria_device_head_standard_outline),
                contentDescription = null,
                modifier = victoriaModifier,
                contentScale = ContentScale.FillBounds
            )
        }
        // A non-null spec adds the flashing light layer. Its drawable and pulse come from the
        // spec.
        outlinedWifiType?.let {
            WifiOutline(
                modifier = victoriaModifier,
                contentScale = ContentScale.FillBounds,
                outlinedWifiType = outlinedWifiType
            )
        }

        // The numbering runs the other way: NORMAL shows level 3 and EXTRA_SENSITIVE shows level
        // 1. NOT_SET gives null, so no energy layer is added.
        with(energyLevel) {
            when (this) {
                EnergyLevel.NORMAL -> R.drawable.victoria_device_energy_level_3
                EnergyLevel.SENSITIVE -> R.drawable.victoria_device_energy_level_2
                EnergyLevel.EXTRA_SENSITIVE -> R.drawable.victoria_device_energy_level_1
                EnergyLevel.NOT_SET -> null
            }?.let {
                Image(
                    painter = painterResource(id = it),
                    contentDescription = null,
                    modifier = victoriaModifier,
                    contentScale = ContentScale.FillBounds
                )
            }
        }

        // Both conditions are needed, because the icon's offset is worked out from the measured
        // height.
        if (imageSize != IntSize.Zero && showRotation) {
            RotatingConnectivityIcon(victoriaImageSize = imageSize)
        }
    }
}

/**
 * Makes one full turn every 1500ms. Linear easing keeps the speed steady as it wraps from 360 back
 * to 0.
 */
@Composable
private fun BoxScope.RotatingConnectivityIcon(
    victoriaImageSize: IntSize
) {
    val infiniteTransition = rememberInfiniteTransition(label = "infinite transition")

    val rotation by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            tween(
                durationMillis = 1500,
                easing = LinearEasing
            )
        ),
        label = "rotating transition"
    )
    Image(
        painter = painterResource(id = R.drawable.ic_ipl_device_connectivity),
        contentDescription = null,
        // Shifted down by a fraction of the device image height
        modifier = Modifier.scale(1.4f).align(Alignment.Center)
            .offset(y = (victoriaImageSize.height / 25 / LocalDensity.current.density).dp)
            .rotate(rotation),
        alpha = 0.75f
    )
}

/**
 * Plays once on entry: alpha goes from 0 to 1 and the vertical offset goes from screenHeight to 0
 * over 5 seconds. With the default screenHeight of 0 it only fades in.
 */
@Composable
fun VictoriaDeviceSlidingAnimation(
    modifier: Modifier = Modifier,
    screenHeight: Dp = 0.dp
) {
    val visibleState = remember { MutableTransitionState(false) }
    // The state is remembered, so setting true on every recomposition changes nothing after the
    // first time and the transition is not restarted.
    visibleState.targetState = true

    val transition = updateTransition(visibleState, label = "transition")
    val imageAlpha by transition.animateFloat(
        transitionSpec = {
            tween(5_000)
        }, label = "image alpha transition",
        targetValueByState = { targetVisibility ->
            if (targetVisibility) 1f else 0f
        }
    )
    val slideOffset by transition.animateDp(transitionSpec = {
        tween(5_000)
    }, label = "sliding transition",
        targetValueByState = { targetVisibility ->
            if (targetVisibility) 0.dp else screenHeight
        }
    )

    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .alpha(imageAlpha)
            .offset(y = slideOffset)
    ) {
        // The device is given the available height minus Dimens.size96b. The caller's modifier
        // goes on the device, not on the animated outer box.
        val height = maxHeight - Dimens.size96b
        VictoriaDevice(
            modifier = modifier.height(height),
            deviceType = DeviceHeadImage.StandardHead.StandardOnlyHead,
            contentAlignment = Alignment.TopCenter
        )
    }
}

/**
 * Several specs share the blue drawable. The pulse runs back and forth between the spec's
 * initialValue and targetValue over durationMillis, because the repeat mode is Reverse.
 */
@Composable
private fun BoxScope.WifiOutline(
    modifier: Modifier,
    contentScale: ContentScale,
    outlinedWifiType: DeviceAnimationSpec
) {
    val wifiSize = when (outlinedWifiType) {
        DeviceAnimationSpec.FadeSpec.MediumHalfFade -> R.drawable.victoria_device_light_white
        DeviceAnimationSpec.MediumFadeIn -> R.drawable.victoria_device_light_blue
        DeviceAnimationSpec.FadeSpec.ShortHalfFade -> R.drawable.victoria_device_light_pink
        DeviceAnimationSpec.QuickFadeIn -> R.drawable.victoria_device_light_blue
        DeviceAnimationSpec.HoldSpec -> R.drawable.victoria_device_light_blue
        DeviceAnimationSpec.FadeSpec.HoldFadeSpec -> R.drawable.victoria_device_light_white
    }

    val infiniteTransition = rememberInfiniteTransition(label = "infinite transition")

    val flashing by infiniteTransition.animateFloat(
        initialValue = outlinedWifiType.initialValue,
        targetValue = outlinedWifiType.targetValue,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = outlinedWifiType.durationMillis
            ),
            repeatMode = RepeatMode.Reverse
        ), label = "flashing animation"
    )

    // The alpha is the animated value flipped. For example, values from 0 to 0.5 give an alpha
    // that moves between 1 and 0.5.
    val flashingAlpha = 1 - flashing
    Image(
        painter = painterResource(id = wifiSize),
        contentDescription = null,
        modifier = modifier,
        contentScale = contentScale,
        alpha = flashingAlpha
    )
}
