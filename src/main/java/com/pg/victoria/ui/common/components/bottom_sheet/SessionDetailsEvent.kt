/*
 * Carries an optional bottom-sheet action with a session paired with its full treatment plan, as a
 * sealed BaseEvent.
 */
package com.pg.victoria.ui.common.components.bottom_sheet

import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.pg.victoria.ui.common.components.bottom_sheet.SheetEvent.BaseEvent

/**
 * The pair holds the session first and its treatment plan second.
 */
class SessionDetailsEvent(
    override val action: BottomSheetAction?,
    val sessionAndFullTreatment: Pair<SessionData, FullTreatmentPlan>,
) : BaseEvent()
