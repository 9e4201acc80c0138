/*
 * Models each UI analytics event as a sealed subtype that carries a screen prefix, a fixed event
 * name and an optional map of properties keyed by UIPropName. Each subclass passes its name
 * literal to the base constructor and, where it has data, builds the property map right there, so
 * the map is fixed once at construction from the constructor arguments. The base `tag` getter
 * joins the prefix value and the name on every read. Most nullable inputs become empty strings
 * before they enter a map, so their keys are present either way. EventPrefix is a closed set of
 * singleton prefixes plus a Custom subclass that takes any string.
 */
package com.pg.victoria.model.analytics.ui

import com.pg.victoria.model.common.extensions.toDate
import com.pg.victoria.model.feature.device_setup.DeviceModel
import com.pg.victoria.model.feature.skin_test.SkinToneType
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.feature.user_settings.Gender
import com.pg.victoria.model.feature.user_settings.HairColor
import com.pg.victoria.model.feature.user_settings.HairDensity
import com.pg.victoria.model.feature.user_settings.TreatmentGoal
import java.time.LocalDate

/**
 * Subclasses redeclare `eventPrefix` (and sometimes `additionalProperties`) as constructor
 * properties, so `tag` reads the subclass value. Data-class equality and hashCode use only each
 * subclass's own constructor properties, not the built map or the name.
 */
sealed class UIAnalyticsEvent(
    open val eventPrefix: EventPrefix,
    open val eventName: String,
    open val additionalProperties: Map<UIPropName, Any?>? = null
) {
    // The prefix is left out of the tag when it is blank
    val tag: String
        get() {
            // Worked example: Ftd with "done_tapped" gives "FTD_done_tapped", while None (value
            // "") gives just "done_tapped".
            return if (eventPrefix.value.isBlank()) {
                eventName
            } else {
                "${eventPrefix.value}_$eventName"
            }
        }

    /**
     * The map defaults to null and is a constructor property here, so two otherwise equal events
     * with different maps are not equal.
     */
    data class TappedContinue(override val eventPrefix: EventPrefix, override val additionalProperties: Map<UIPropName, Any?>? = null) : UIAnalyticsEvent(eventPrefix, "continue_tapped", additionalProperties)
    data class TappedDone(override val eventPrefix: EventPrefix) : UIAnalyticsEvent(eventPrefix, "done_tapped")
    /**
     * Unlike TappedContinue, the map has no default, so every caller must pass one, even if only
     * null.
     */
    data class TappedCancel(override val eventPrefix: EventPrefix, override val additionalProperties: Map<UIPropName, Any?>?) : UIAnalyticsEvent(eventPrefix, "cancel_tapped", additionalProperties)
    data class TappedInfoButton(override val eventPrefix: EventPrefix) : UIAnalyticsEvent(eventPrefix, "info_button_tapped")

    /**
     * Events from here on with only a prefix send no properties; `additionalProperties` stays at
     * the base default of null.
     */
    data class AutomaticSignout(override val eventPrefix: EventPrefix) : UIAnalyticsEvent(eventPrefix, "automatic_signout")
    data class TappedStartSessionButton(override val eventPrefix: EventPrefix) : UIAnalyticsEvent(eventPrefix, "start_treatment_button_tapped")

    data class AnswerTapped(override val eventPrefix: EventPrefix) : UIAnalyticsEvent(eventPrefix, "answer_tapped")

    data class TappedAllowed(override val eventPrefix: EventPrefix) : UIAnalyticsEvent(eventPrefix, "allow_tapped")
    data class TappedNotAllowed(override val eventPrefix: EventPrefix) : UIAnalyticsEvent(eventPrefix, "not_now_tapped")
    data class SystemEnableNotificationsAppeared(override val eventPrefix: EventPrefix) : UIAnalyticsEvent(eventPrefix, "system_enable_notifications_appeared")

    /**
     * A null device is recorded as an empty id, so PREVIOUS_DEVICE and NEW_DEVICE are always both
     * present.
     */
    data class ConfirmTapped(
        override val eventPrefix: EventPrefix,
        val previousDevice: DeviceModel? = null,
        val newDevice: DeviceModel? = null
    ) : UIAnalyticsEvent(
        eventPrefix, "confirm_tapped", mapOf(
            UIPropName.PREVIOUS_DEVICE to previousDevice?.id.orEmpty(),
            UIPropName.NEW_DEVICE to newDevice?.id.orEmpty()
        )
    )

    data class RetryTapped(override val eventPrefix: EventPrefix) : UIAnalyticsEvent(eventPrefix, "retry_tapped")
    data class GetHelpTapped(override val eventPrefix: EventPrefix) : UIAnalyticsEvent(eventPrefix, "get_help_tapped")
    /**
     * The Boolean goes into the map as is, not converted to a string.
     */
    data class DeviceHeadCorrect(override val eventPrefix: EventPrefix, val isCorrectHeadMounted: Boolean) : UIAnalyticsEvent(
        eventPrefix, "continue_on_device_head", mapOf(
            UIPropName.DEVICE_HEAD_CORRECT to isCorrectHeadMounted
        )
    )

    /**
     * The device is non-null here, so its id is used directly with no empty fallback.
     */
    data class DeviceSelected(override val eventPrefix: EventPrefix, val device: DeviceModel) : UIAnalyticsEvent(
        eventPrefix, "device_selected", mapOf(
            UIPropName.DEVICE to device.id
        )
    )

    /**
     * Same pattern as DeviceHeadCorrect: the raw Boolean is stored under ENERGY_SETTING_CORRECT.
     */
    data class EnergySettingCorrect(override val eventPrefix: EventPrefix, val isEnergyLevelCorrect: Boolean) : UIAnalyticsEvent(
        eventPrefix, "continue_on_energy_setting", mapOf(
            UIPropName.ENERGY_SETTING_CORRECT to isEnergyLevelCorrect
        )
    )

    data class SwitchDeviceTapped(override val eventPrefix: EventPrefix) : UIAnalyticsEvent(eventPrefix, "switch_device_tapped")
    data class SwitchTapped(override val eventPrefix: EventPrefix) : UIAnalyticsEvent(eventPrefix, "switch_tapped")
    /**
     * Both arguments default to null, giving empty strings for BODY_AREA and DEVICE; DEVICE is the
     * same key DeviceSelected uses.
     */
    data class RescheduleTapped(
        override val eventPrefix: EventPrefix,
        val bodyPart: BodyPart? = null,
        val deviceModel: DeviceModel? = null
    ) : UIAnalyticsEvent(
        eventPrefix, "reschedule_tapped", mapOf(
            UIPropName.BODY_AREA to bodyPart?.id.orEmpty(),
            UIPropName.DEVICE to deviceModel?.id.orEmpty()
        )
    )

    /**
     * The three time-out events share a "time_out" stem, so with the same prefix their tags differ
     * only by suffix.
     */
    data class TimeoutSkipTapped(override val eventPrefix: EventPrefix) : UIAnalyticsEvent(eventPrefix, "time_out_skip_tapped")
    data class TimeoutRestartTapped(override val eventPrefix: EventPrefix) : UIAnalyticsEvent(eventPrefix, "time_out_restart_tapped")
    data class Timeout(override val eventPrefix: EventPrefix) : UIAnalyticsEvent(eventPrefix, "time_out")
    data class EnableNotificationsAppeared(override val eventPrefix: EventPrefix) : UIAnalyticsEvent(eventPrefix, "enable_notifications_appeared")

    data class SkipTapped(override val eventPrefix: EventPrefix) : UIAnalyticsEvent(eventPrefix, "skip_tapped")

    /**
     * Only `eventPrefix` and `rssi` take part in equality for this event.
     */
    data class ConnectToNetwork(override val eventPrefix: EventPrefix, val rssi: Int) : UIAnalyticsEvent(eventPrefix, "connect_to_network")
    /**
     * The event name is upper case, so the tag mixes cases, e.g. Cld gives "CLD_GENERAL_ERROR"; a
     * null message becomes "".
     */
    data class GeneralError(override val eventPrefix: EventPrefix, val errorMessage: String?) : UIAnalyticsEvent(
        eventPrefix, "GENERAL_ERROR", mapOf(
            UIPropName.ERROR_DESCRIPTION to errorMessage.orEmpty()
        )
    )

    /**
     * The Double is stored unrounded under COVERAGE_PERCENTAGE.
     */
    data class FewFlashesAppeared(override val eventPrefix: EventPrefix, val flashesPercentage: Double) : UIAnalyticsEvent(
        eventPrefix, "few_flashes_appeared", mapOf(
            UIPropName.COVERAGE_PERCENTAGE to flashesPercentage
        )
    )

    /**
     * `bodyPart` is nullable but has no default, so callers must pass null explicitly when there
     * is none.
     */
    data class DecidedToReschedule(override val eventPrefix: EventPrefix, val bodyPart: BodyPart?) : UIAnalyticsEvent(
        eventPrefix, "decided_to_reschedule", mapOf(
            UIPropName.BODY_AREA to bodyPart?.id.orEmpty()
        )
    )

    /**
     * `sessionNumber` is typed Number, so an Int or a Double both fit and go into the map
     * unconverted.
     */
    data class StartSessionTapped(override val eventPrefix: EventPrefix, val bodyArea: BodyPart, val gender: Gender, val sessionNumber: Number) :
        UIAnalyticsEvent(
            eventPrefix, "start_session_tapped", mapOf(
                UIPropName.BODY_AREA to bodyArea.id,
                UIPropName.GENDER to gender.id,
                UIPropName.SESSION_NUMBER to sessionNumber,
            )
        )

    /**
     * Builds the same three keys as StartSessionTapped; only the event name differs.
     */
    data class MarkedDoneTapped(override val eventPrefix: EventPrefix, val bodyArea: BodyPart, val gender: Gender, val sessionNumber: Number) :
        UIAnalyticsEvent(
            eventPrefix, "mark_done_tapped", mapOf(
                UIPropName.BODY_AREA to bodyArea.id,
                UIPropName.GENDER to gender.id,
                UIPropName.SESSION_NUMBER to sessionNumber,
            )
        )

    data class WeeklyToMonthly(override val eventPrefix: EventPrefix) : UIAnalyticsEvent(eventPrefix, "plan_weekly_to_monthly")

    /**
     * With the default null body part, BODY_AREA is sent as "".
     */
    data class RescheduleAppeared(override val eventPrefix: EventPrefix, val bodyPart: BodyPart? = null) : UIAnalyticsEvent(
        eventPrefix, "reschedule_appeared", mapOf(
            UIPropName.BODY_AREA to bodyPart?.id.orEmpty()
        )
    )

    data class NewAreaTapped(override val eventPrefix: EventPrefix) : UIAnalyticsEvent(eventPrefix, "new_area_tapped")
    data class BackToSessionTapped(override val eventPrefix: EventPrefix) : UIAnalyticsEvent(eventPrefix, "back_to_session_tapped")
    /**
     * A non-null body part is required, so BODY_AREA always holds a real id.
     */
    data class BodyAreaSelected(override val eventPrefix: EventPrefix, val bodyArea: BodyPart) : UIAnalyticsEvent(
        eventPrefix, "body_area_selected", mapOf(
            UIPropName.BODY_AREA to bodyArea.id
        )
    )

    /**
     * A missing gender is sent as an empty GENDER value rather than leaving the key out.
     */
    data class GenderSelected(override val eventPrefix: EventPrefix, val gender: Gender? = null) : UIAnalyticsEvent(
        eventPrefix, "gender_selected", mapOf(
            UIPropName.GENDER to gender?.id.orEmpty()
        )
    )

    /**
     * The constructor takes the target gender before the source gender, the reverse of the map
     * order, so positional callers must pass the new gender first.
     */
    data class ChangedGender(override val eventPrefix: EventPrefix, val toGender: Gender?, val fromGender: Gender?) : UIAnalyticsEvent(
        eventPrefix, "changed_gender", mapOf(
            UIPropName.FROM_GENDER to fromGender?.id.orEmpty(),
            UIPropName.TO_GENDER to toGender?.id.orEmpty()
        )
    )

    /**
     * The value is whatever `toDate()` returns for the date, or "" when none is given, so its type
     * differs between the two cases; the Any? map allows this.
     */
    data class StartDateSelected(override val eventPrefix: EventPrefix, val selectedDate: LocalDate? = null) : UIAnalyticsEvent(
        eventPrefix, "start_date_selected", mapOf(
            UIPropName.START_DATE_SELECTED to (selectedDate?.toDate() ?: "")
        )
    )

    data class SkipSkinScan(override val eventPrefix: EventPrefix) : UIAnalyticsEvent(eventPrefix, "skip_skin_scan")

    /**
     * The names keep the capital "T" in "Toggled_On"; `tag` does not change case, so Fte gives
     * "FTE_one_day_notification_Toggled_On".
     */
    data class OneDayNotificationToggled(override val eventPrefix: EventPrefix) : UIAnalyticsEvent(eventPrefix, "one_day_notification_Toggled_On")
    data class SameDayNotificationToggled(override val eventPrefix: EventPrefix) : UIAnalyticsEvent(eventPrefix, "same_day_notification_Toggled_On")
    data class ContactUsTapped(override val eventPrefix: EventPrefix) : UIAnalyticsEvent(eventPrefix, "contact_us_tapped")

    /**
     * `treatmentGoal` is non-null, so TREATMENT_GOAL always holds its id.
     */
    data class TreatmentGoalSelected(override val eventPrefix: EventPrefix, val treatmentGoal: TreatmentGoal) : UIAnalyticsEvent(
        eventPrefix, "treatment_goal_selected", mapOf(
            UIPropName.TREATMENT_GOAL to treatmentGoal.id
        )
    )

    data class TreatmentGoalSettingTapped(override val eventPrefix: EventPrefix) : UIAnalyticsEvent(eventPrefix, "treatment_goal_setting_tapped")

    /**
     * These names use both "incompat" and "incompatible" stems, and tags keep each as written.
     */
    data class HairColorIncompatibleTappedContinue(override val eventPrefix: EventPrefix) : UIAnalyticsEvent(eventPrefix, "incompat_hair_color_continue_tapped")
    data class HairColorIncompatibleTappedNewArea(override val eventPrefix: EventPrefix) : UIAnalyticsEvent(eventPrefix, "incompat_hair_color_new_area_tapped")
    data class HairColorIncompatibleAppeared(override val eventPrefix: EventPrefix) : UIAnalyticsEvent(eventPrefix, "incompatible_hair_color_appeared")

    /**
     * `hairColor` is non-null, so HAIR_COLOR always holds its id.
     */
    data class HairColorSelected(override val eventPrefix: EventPrefix, val hairColor: HairColor) : UIAnalyticsEvent(
        eventPrefix, "hair_color_selected", mapOf(
            UIPropName.HAIR_COLOR to hairColor.id
        )
    )

    data class HairColorSettingTapped(override val eventPrefix: EventPrefix) : UIAnalyticsEvent(eventPrefix, "hair_color_setting_tapped")

    /**
     * `hairDensity` is non-null, so HAIR_DENSITY always holds its id.
     */
    data class HairDensitySelected(override val eventPrefix: EventPrefix, val hairDensity: HairDensity) : UIAnalyticsEvent(
        eventPrefix, "hair_density_selected", mapOf(
            UIPropName.HAIR_DENSITY to hairDensity.id
        )
    )

    data class HairDensitySettingTapped(override val eventPrefix: EventPrefix) : UIAnalyticsEvent(eventPrefix, "hair_density_setting_tapped")
    data class SkinToneInvalid(override val eventPrefix: EventPrefix) : UIAnalyticsEvent(eventPrefix, "skin_tone_invalid")
    /**
     * Produces the same "continue_tapped" name as TappedContinue, so both give identical tags for
     * the same prefix; only TappedContinue can carry properties.
     */
    data class ContinueTapped(override val eventPrefix: EventPrefix) : UIAnalyticsEvent(eventPrefix, "continue_tapped")
    /**
     * A null skin tone is sent as an empty SKIN_TONE value.
     */
    data class SkinToneFound(override val eventPrefix: EventPrefix, val skinToneType: SkinToneType?) : UIAnalyticsEvent(
        eventPrefix, "skin_tone_found", mapOf(
            UIPropName.SKIN_TONE to skinToneType?.id.orEmpty()
        )
    )

    data class SavePlanTapped(override val eventPrefix: EventPrefix) : UIAnalyticsEvent(eventPrefix, "save_plan_tapped")

    /**
     * The objects are singletons, so prefixes compare by identity; Custom is a plain class, so two
     * Custom instances with the same value are not equal, and neither are events holding them.
     */
    sealed class EventPrefix(val value: String) {
        object ALD : EventPrefix("ALD")
        object Cld : EventPrefix("CLD")
        object Cli : EventPrefix("CLI")
        object Cloud : EventPrefix("CLOUD")
        object Dsi : EventPrefix("DSI")
        object Fta : EventPrefix("FTA")
        object Ftd : EventPrefix("FTD")
        object Fte : EventPrefix("FTE")
        object Ftg : EventPrefix("FTG")
        object Fth : EventPrefix("FTH")
        object Fthb : EventPrefix("FTHB")
        object Fti : EventPrefix("FTI")
        object Ftj : EventPrefix("FTJ")
        object Ftq : EventPrefix("FTQ")
        object Hmm : EventPrefix("HMM")
        // Its empty value takes the blank branch in `tag`, so events under None use the bare event
        // name.
        object None : EventPrefix("")
        object Ota : EventPrefix("OTA")
        object Otb : EventPrefix("OTB")
        object Skd : EventPrefix("SKD")
        object Ske : EventPrefix("SKE")
        object Skc : EventPrefix("SKC")
        object Skg : EventPrefix("SKG")
        object Skh : EventPrefix("SKH")
        object Sky : EventPrefix("SKY")
        object STA : EventPrefix("STA")
        object Stah : EventPrefix("STAH")
        object Stb : EventPrefix("STB")
        object Stzb : EventPrefix("STZB")
        object TPE : EventPrefix("TPE")
        object Tpa : EventPrefix("TPA")
        object Tpb : EventPrefix("TPB")
        object Tpc : EventPrefix("TPC")
        object Tpd : EventPrefix("TPD")
        object Tpg : EventPrefix("TPG")
        object Tph : EventPrefix("TPH")
        // Takes any string unchecked; a blank value behaves like None in `tag`.
        class Custom(value: String) : EventPrefix(value)
    }
}
