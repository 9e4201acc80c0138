/*
 * Defines fixed animation parameter sets as singleton objects under one sealed type, so callers
 * can match on them exhaustively and read a start value, an end value and a duration in
 * milliseconds.
 */
package com.pg.victoria.ui.common.components.victoria_specific.ipl_device

sealed class DeviceAnimationSpec(
    open val initialValue: Float,
    open val targetValue: Float,
    open val durationMillis: Int
) {
    /**
     * Start and target are both 0f, so the value stays unchanged for the full 1000 ms.
     */
    object HoldSpec : DeviceAnimationSpec(
        initialValue = 0f,
        targetValue = 0f,
        durationMillis = 1000
    )

    /**
     * A type check for FadeSpec matches only its three nested objects, not QuickFadeIn or
     * MediumFadeIn, even though MediumFadeIn has the same values as MediumHalfFade.
     */
    sealed class FadeSpec(
        override val initialValue: Float,
        override val targetValue: Float,
        override val durationMillis: Int
    ) : DeviceAnimationSpec(
        initialValue = initialValue,
        targetValue = targetValue,
        durationMillis = durationMillis
    ) {
        object HoldFadeSpec : FadeSpec(
            initialValue = 0f,
            targetValue = 0f,
            durationMillis = 1000
        )

        object ShortHalfFade : FadeSpec(
            initialValue = 0f,
            targetValue = 0.5f,
            durationMillis = 500
        )

        object MediumHalfFade : FadeSpec(
            initialValue = 0f,
            targetValue = 0.5f,
            durationMillis = 650
        )
    }

    object QuickFadeIn : DeviceAnimationSpec(
        initialValue = 0f,
        targetValue = 0.5f,
        durationMillis = 300
    )

    object MediumFadeIn : DeviceAnimationSpec(
        initialValue = 0f,
        targetValue = 0.5f,
        durationMillis = 650
    )
}
