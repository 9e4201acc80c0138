/*
 * Declares the closed set of skin-preparation events: start, continue and skip, plus a nested
 * sealed group that holds the fallback retry and dismiss choices.
 */
package com.pg.victoria.feature.first_treatment.skin_preparation

import com.pg.victoria.core.CoreBase

sealed class SkinPreparationEvent : CoreBase {

    object SkinStartEvent : SkinPreparationEvent()

    object SkinContinueEvent : SkinPreparationEvent()

    object SkinSkipEvent : SkinPreparationEvent()

    sealed class SkinFallbackEvent : SkinPreparationEvent() {
        object SkinFallbackRetryEvent : SkinFallbackEvent()
        object SkinFallbackDismissEvent : SkinFallbackEvent()
    }
}
