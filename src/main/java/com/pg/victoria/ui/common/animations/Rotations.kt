/*
 * Returns an angle that climbs linearly from 0 to 360 degrees over durationMillis and then jumps
 * back to 0 to start again, driven by the receiver InfiniteTransition. For example, 750 ms into a
 * 1500 ms cycle it reads 180.
 */
package com.pg.victoria.ui.common.animations

import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue

@Composable
fun InfiniteTransition.getInfiniteRotation(durationMillis: Int = 1500): Float {
    val rotation by this.animateFloat(initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = durationMillis, easing = LinearEasing)
        ),
        label = "general infinite transition animation"
    )
    return rotation
}
