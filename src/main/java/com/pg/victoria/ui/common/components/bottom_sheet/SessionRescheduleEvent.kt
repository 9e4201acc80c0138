package com.pg.victoria.ui.common.components.bottom_sheet

import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.pg.victoria.model.feature.user_settings.TreatmentPlanStatus
import com.pg.victoria.ui.common.components.bottom_sheet.SheetEvent.BaseEvent
import java.time.LocalDate
import kotlin.ranges.ClosedRange

/**
 * An event to represent session rescheduling
 * @param action BottomSheetAction
 * @param sessionAndFullTreatment  SessionData, FullTreatmentPlan sessionsDetails object
 * @param indicatedDays the days need to be indicated with specific color in the datePick as each color represents
 * different state like available, not available, selected, good day, etc
 */
class SessionRescheduleEvent(
    override val action: BottomSheetAction?,
    val sessionAndFullTreatment: Pair<SessionData, FullTreatmentPlan>,
    val indicatedDays: Map<Long, List<TreatmentPlanStatus>>,
    val sessionRescheduleRange: ClosedRange<LocalDate>?,
) : BaseEvent()
