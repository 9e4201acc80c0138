/*
 * Holds the state of the treatment-list page in the plan-creation guide: an optional treatment
 * count, two reminder Triples with their time-picker flags, and the chosen body part and user
 * settings. The button text and title come from string resources, and formatTreatmentDates turns a
 * start date plus the count into locale-formatted date strings.
 */
package com.pg.victoria.feature.treatment_plan_creation.guide.content_pages

import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.model.treatmentListTitleResId
import com.pg.victoria.common.utils.formatter.LocaleFormats
import com.pg.victoria.model.feature.device_setup.DeviceCategory
import com.pg.victoria.model.feature.treatment.TreatmentPhase
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.feature.user_settings.UserSettings
import com.pg.victoria.model.treatment.computeTreatmentDatesList
import java.time.LocalDate

/**
 * Each reminder Triple defaults to (false, 12, 0), and the fields are read-only, so a changed page
 * state is a new instance, for example made with copy.
 */
data class TreatmentsListContent(
    val treatmentCount: Int? = null,
    val showAtDayTimePicker: Boolean = false,
    val showDayBeforeTimePicker: Boolean = false,
    val remindAtDay: Triple<Boolean, Int, Int> = Triple(false, 12, 0),
    val remindDayBefore: Triple<Boolean, Int, Int> = Triple(false, 12, 0),
    val selectedBodyPart: BodyPart? = null,
    val userSettings: UserSettings? = null
) : TreatmentPlanContentPage {

    override val actionTextRes get() = R.string.treatments_list_button_continue

    /**
     * A null userSettings, device type or category falls to the else branch, as does any category
     * other than NON_CONNECTED. That branch uses the body part's list title, or the generic list
     * title when no body part is selected.
     */
    override val title get() = when (userSettings?.deviceType?.category) {
        DeviceCategory.NON_CONNECTED -> TreatmentPlanContentType.REVIEW_PLAN_DETAILS_NC.titleRes
        else -> selectedBodyPart?.treatmentListTitleResId ?: TreatmentPlanContentType.TREATMENTS_LIST.titleRes
    }

    /**
     * Returns an empty list when either the start date or treatmentCount is null. Dates cover the
     * startup phase only and use the app locale.
     */
    fun formatTreatmentDates(startDate: LocalDate?): List<String> = startDate?.let { date ->
        treatmentCount?.let { count ->
            computeTreatmentDatesList(date, count, TreatmentPhase.STARTUP)
                .map { LocaleFormats.formatters.fullDate.format(it) }
        }
    } ?: emptyList()
}
