/*
 * Selection callback for hair density: it writes the choice into nullable shared state that
 * SaveHairDensityAction reads, and it may log a UI analytics event.
 */
package com.pg.victoria.feature.first_treatment.overview

import androidx.compose.runtime.MutableState
import com.pg.victoria.common.utils.AnalyticsUtils
import com.pg.victoria.model.analytics.ui.UIAnalyticsEvent
import com.pg.victoria.model.feature.user_settings.HairDensity

private class HairDensitySelectedAction(
    private val viewState: OverviewViewModel.ViewState,
    private val hairDensityState: MutableState<HairDensity?>,
) : (HairDensity) -> Unit {
    override fun invoke(hairDensity: HairDensity) {
        hairDensityState.value = hairDensity

        // The state update above happens on every call, but the event with the Ota prefix is sent
        // only when sessionData.isFirst is false.
        if (!viewState.sessionData.isFirst) {
            AnalyticsUtils.trackUIAnalyticsEvent(
                UIAnalyticsEvent.HairDensitySelected(
                    eventPrefix = UIAnalyticsEvent.EventPrefix.Ota,
                    hairDensity = hairDensity
                )
            )
        }
    }
}
