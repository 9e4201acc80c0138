/*
 * Defines the treatment-plan wizard's event types as one sealed tree under CoreBase, grouped into
 * nested sealed classes by wizard concern: navigation, gender, hair color and density, content
 * type, treatment area, goal, start date and reminders. Payload-free events are singleton objects,
 * and events with a payload are plain classes.
 */
package com.pg.victoria.feature.treatment_plan_creation.guide

import com.pg.victoria.core.CoreBase
import com.pg.victoria.feature.common.AreaSpec
import com.pg.victoria.feature.treatment_plan_creation.guide.content_pages.TreatmentAreaSelectionContent
import com.pg.victoria.feature.treatment_plan_creation.guide.content_pages.TreatmentPlanContentType
import com.pg.victoria.model.feature.user_settings.Gender
import com.pg.victoria.model.feature.user_settings.HairColor
import com.pg.victoria.model.feature.user_settings.HairDensity
import com.pg.victoria.model.feature.user_settings.TreatmentGoal

import java.time.LocalDate

/**
 * Because every subtype is nested here, a `when` over TreatmentPlanEvent or over any nested group
 * can be exhaustive without an else branch.
 */
sealed class TreatmentPlanEvent : CoreBase {
    sealed class NavigationEvent : TreatmentPlanEvent() {
        /**
         * An object has one instance, so these events can be matched with `is` or `==`.
         */
        object BackClicked : NavigationEvent()
        object SkipClicked : NavigationEvent()
        object NextClicked : NavigationEvent()
    }

    sealed class GenderEvent : TreatmentPlanEvent() {
        /**
         * These are plain classes, not data classes, so two GenderSelected events with the same
         * gender are not equal, and a handler must read the field.
         */
        class GenderSelected(val gender: Gender) : GenderEvent()
    }

    sealed class HairColorEvent : TreatmentPlanEvent() {
        object HairColorCleared : HairColorEvent()
        class HairColorSelected(val hairColor: HairColor) : HairColorEvent()
        object HairColorReset : HairColorEvent()
    }

    sealed class HairDensityEvent : TreatmentPlanEvent() {
        class HairDensitySelected(val hairDensity: HairDensity) : HairDensityEvent()
    }

    sealed class ContentTypeEvent : TreatmentPlanEvent() {
        /**
         * The content type is nullable, so handlers must cover a selection that carries null.
         */
        class ContentTypeSelected(val contentType: TreatmentPlanContentType?) : ContentTypeEvent()
    }

    sealed class TreatmentAreaEvent : TreatmentPlanEvent() {
        class TreatmentAreaSelected(val genderBodyArea: AreaSpec) : TreatmentAreaEvent()
        class ViewTypeChanged(val viewType: TreatmentAreaSelectionContent.TreatmentAreaViewType) : TreatmentAreaEvent()
    }

    sealed class TreatmentGoalEvent : TreatmentPlanEvent() {
        class TreatmentGoalSelected(val treatmentGoal: TreatmentGoal) : TreatmentGoalEvent()
    }

    sealed class StartDateEvent : TreatmentPlanEvent() {
        class StartDateSelected(val date: LocalDate) : StartDateEvent()
    }

    sealed class ReminderEvent : TreatmentPlanEvent() {
        object ReminderPermissionDenied : ReminderEvent()
        class RemindAtDaySwitched(val newValue: Boolean) : ReminderEvent()
        class RemindBeforeSwitched(val newValue: Boolean) : ReminderEvent()
        /**
         * The pair of ints is passed as given, with no range check in this type.
         */
        class AtDayTimeSet(val time: Pair<Int, Int>) : ReminderEvent()
        class DayBeforeTimeSet(val time: Pair<Int, Int>) : ReminderEvent()
        object AtDayTimePickerOpened : ReminderEvent()
        object DayBeforeTimePickerOpened : ReminderEvent()
        object TimePickerCancelled : ReminderEvent()
    }
}
