/*
 * Declares the closed set of recommendation events: an error event whose error type may be null,
 * payload-free singletons, and a nested sealed group for the fallback's retry and dismiss choices.
 */
package com.pg.victoria.feature.first_treatment.recommendations

import com.pg.victoria.core.CoreBase
import com.pg.victoria.model.error.ErrorType

sealed class RecommendationsEvent : CoreBase {

    class ErrorEvent(val errorType: ErrorType?) : RecommendationsEvent()

    object LoadedEvent : RecommendationsEvent()

    object OpenDetailsEvent : RecommendationsEvent()

    object ContactEvent : RecommendationsEvent()

    object RefreshEvent : RecommendationsEvent()

    object ShareEvent : RecommendationsEvent()

    object ApplyEvent : RecommendationsEvent()

    object CloseEvent : RecommendationsEvent()

    /**
     * Because this group is nested and sealed, a handler can match FallbackEvent as one case or
     * match each choice separately.
     */
    sealed class FallbackEvent : RecommendationsEvent() {
        object FallbackRetryEvent : FallbackEvent()
        object FallbackDismissEvent : FallbackEvent()
    }
}
