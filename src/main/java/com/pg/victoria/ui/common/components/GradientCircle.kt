/*
 * Draws a loader ring: a gradient-stroked circle on a canvas inside a software-layer ComposeView,
 * which can spin continuously. In countdown mode, a dashed arc erases part of the ring, and its
 * sweep runs from 90 degrees down to 0 over six seconds. The sweep Animatable and the spinning
 * flag are the shared state: the launched effects change them, and the rotation and drawing read
 * them. In countdown mode, spinning starts off and turns on only after the countdown delay. A
 * second composable plays a looping Lottie version of the ring.
 */
package com.pg.victoria.ui.common.components

import android.view.View
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.viewinterop.AndroidView

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.isScreenReaderActive
import com.pg.victoria.ui.common.animations.getInfiniteRotation
import com.pg.victoria.ui.theme.Dimens.gradientArcDiameter
import com.pg.victoria.ui.theme.Dimens.gradientArcStrokeWidth
import com.pg.victoria.ui.theme.loaderGradient

import kotlinx.coroutines.delay

@Composable
fun GradientCircle(
    modifier: Modifier = Modifier,
    startAnimation: Boolean = true,
    isSpinningEnabled: Boolean = true,
    isCountDown: Boolean = false,
    colors: List<Color> = MaterialTheme.colors.loaderGradient,
    diameter: Dp = gradientArcDiameter,
    strokeWidth: Dp = gradientArcStrokeWidth
) {
    // Nothing is drawn at all in this case
    if (LocalContext.current.isScreenReaderActive()) {
        // The return comes before any remembered state, so when a screen reader is active no
        // animation or effect is started either.
        return
    }

    // Sweep in degrees of the erased countdown arc: it starts as a quarter of the ring and is
    // animated down to zero.
    val animateSweepFloat = remember { Animatable(90f) }
    // Countdown mode always starts still, whatever isSpinningEnabled is. Because the flag is
    // remembered, later parameter changes do not reset it.
    var isCircleSpinning by remember {
        mutableStateOf(if (isCountDown) false else isSpinningEnabled)
    }

    // Milliseconds shared by the sweep tween and the countdown delay, so spinning begins when the
    // erased arc reaches zero.
    val animationDuration = 6000

    if (startAnimation) {
        // Keyed on Unit, so recomposition does not restart the animation once it is running.
        LaunchedEffect(Unit) {
            animateSweepFloat.animateTo(
                targetValue = 0f,
                animationSpec = tween(
                    durationMillis = animationDuration,
                    easing = LinearEasing
                )
            )
        }

        // Spinning is enabled only if isSpinningEnabled is true. Otherwise the ring stays still
        // after the countdown.
        LaunchedEffect(Unit) {
            if (isCountDown) {
                delay(animationDuration.toLong())
                isCircleSpinning = isSpinningEnabled
            }
        }
    }

    // The infinite transition is created only while the flag is true, and its angle rotates the
    // whole AndroidView.
    val animatedRotation = if (isCircleSpinning) {
        val infiniteTransition = rememberInfiniteTransition(label = "infinite rotation transition")
        infiniteTransition.getInfiniteRotation(3000)
    } else {
        0f
    }

    AndroidView(
        modifier = modifier.rotate(animatedRotation),
        factory = { context ->
            val composeView = ComposeView(context)
            // Software layer so the clearing blend mode below cuts through the drawn circle
            composeView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            composeView
        },
        update = { composeView ->
            composeView.setContent {
                Canvas(
                    modifier = Modifier.size(diameter)
                ) {
                    val strokeWidthPx = strokeWidth.toPx()

                    val stroke = Stroke(
                        width = strokeWidthPx
                    )
                    // The stroke is centred on the path, so the radius is cut by half the stroke
                    // width. For example, a 100px diameter with a 10px stroke gives radius 45, and
                    // the ring's outer edge touches the canvas bounds.
                    val halfSize = (diameter.toPx() - stroke.width) / 2
                    val offsetX = diameter.toPx() / 2
                    val offsetY = diameter.toPx() / 2
                    val center = Offset(offsetX, offsetY)

                    drawCircle(
                        brush = Brush.linearGradient(
                            colors = colors
                        ),
                        radius = halfSize,
                        center = center,
                        style = stroke
                    )

                    if (isCountDown) {
                        val sweep = animateSweepFloat.value * (1)
                        // Insetting by half the stroke puts the arc on the circle's path. With the
                        // example above, the top-left is (5,5) and the size is 90, which gives
                        // centre (50,50) and radius 45.
                        val tlOffsetX = (strokeWidthPx + 0f) / 2
                        val tlOffsetY = (strokeWidthPx + 0f) / 2
                        val arcSize = halfSize * 2
                        // The arc starts at the top (270) and sweeps clockwise. BlendMode.Clear
                        // erases pixels, so the 8px dashes cut gaps into the gradient ring along
                        // the swept part.
                        drawArc(
                            color = Color.White,
                            startAngle = 270F,
                            sweepAngle = sweep,
                            useCenter = false,
                            topLeft = Offset(
                                x = tlOffsetX,
                                y = tlOffsetY
                            ),
                            size = Size(arcSize, arcSize),
                            style = Stroke(
                                width = strokeWidth.toPx(),
                                pathEffect = PathEffect.dashPathEffect(floatArrayOf(8f, 8f), 0f)
                            ),
                            blendMode = BlendMode.Clear
                        )
                    }
                }
            }
        }
    )
}

@Composable
fun GradientCircleAnimated(modifier: Modifier = Modifier, isPlaying: Boolean = true) {
    // The delegated composition stays null until the raw resource has loaded.
    val composition by rememberLottieComposition(spec = LottieCompositionSpec.RawRes(R.raw.animation_gradient_circle))
    // Int.MAX_VALUE iterations make the animation loop for practical purposes forever, and Fit
    // keeps its aspect ratio inside the modifier's bounds.
    LottieAnimation(
        composition = composition,
        modifier = modifier,
        isPlaying = isPlaying,
        iterations = Int.MAX_VALUE,
        contentScale = ContentScale.Fit
    )
}
