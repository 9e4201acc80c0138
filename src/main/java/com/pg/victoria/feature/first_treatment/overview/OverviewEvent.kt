/*
 * Declares the closed set of events for this step. Three carry the user's chosen hair colour, hair
 * density or treatment goal; the rest are payload-free singletons.
 */
package com.pg.victoria.feature.first_treatment.overview

import com.pg.victoria.core.CoreBase
import com.pg.victoria.model.feature.user_settings.HairColor
import com.pg.victoria.model.feature.user_settings.HairDensity
import com.pg.victoria.model.feature.user_settings.TreatmentGoal

sealed class OverviewEvent : CoreBase {

    object BackEvent : OverviewEvent()

    /**
     * This is a plain class rather than a data class, so two events with the same colour are not
     * equal to each other.
     */
    class HairColorSelected(val hairColor: HairColor) : OverviewEvent()

    class HairDensitySelected(val hairDensity: HairDensity) : OverviewEvent()

    class TreatmentGoalSelected(val treatmentGoal: TreatmentGoal) : OverviewEvent()

    object ContinueEvent : OverviewEvent()

    object ConfirmEvent : OverviewEvent()

    object DismissEvent : OverviewEvent()

    object RetryEvent : OverviewEvent()

    object SkipEvent : OverviewEvent()

    object StartEvent : OverviewEvent()
}
