/*
 * Emits the lazy-list entries for upcoming sessions grouped by date. For each date in the view
 * state it adds a header item keyed by that date. It then adds one treatment row per session,
 * keyed with SessionIdSelector. Each row takes its colour, status and body-part data from the plan
 * paired with the session, and its click action carries that pair back to onTreatmentItemClicked.
 */
package com.pg.victoria.feature.home.all_treatments

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.Modifier
import com.pg.victoria.common.extensions.model.getItemBackgroundColor
import com.pg.victoria.feature.home.components.TreatmentListItem
import com.pg.victoria.feature.home.components.list_item.ListItemHeight
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import kotlin.Pair

internal fun LazyListScope.addTreatmentSections(
    viewState: AllTreatmentsViewModel.State,
    onTreatmentItemClicked: (Pair<SessionData, FullTreatmentPlan>) -> Unit
) {
    // Dates are visited in the order the state provides them, and that order sets the order of the
    // headers on screen.
    viewState.filteredUpcomingSessions.forEach { (sessionDate, sessionList) ->
        val sessions = sessionList.toList()
        // Compose rejects duplicate keys in one list, so each date may appear only once and must
        // not equal any session key.
        item(
            key = sessionDate,
        ) {
            DateHeaderItem(sessionDate)
        }

        items(
            items = sessions,
            key = SessionIdSelector,
        ) { sessionWithPlan ->
            val (sessionData, fullTreatmentPlan) = sessionWithPlan
            // sessionCount is the size of the whole plan, not the number of sessions under this
            // date, so session 3 of an 8-session plan reads against 8.
            TreatmentListItem(
                labelItemSize = ListItemHeight.ShortHeight.instance,
                modifier = Modifier.fillMaxWidth(),
                backgroundColor = fullTreatmentPlan.treatmentPlan.treatmentPlanStatus.getItemBackgroundColor(),
                sessionStatusInfo = sessionData.statusInfo(),
                gender = fullTreatmentPlan.gender,
                bodyPart = fullTreatmentPlan.treatmentPlan.bodyPart,
                treatmentPlanStatus = fullTreatmentPlan.treatmentPlan.treatmentPlanStatus,
                sessionNumber = sessionData.sessionNumber,
                sessionCount = fullTreatmentPlan.sessions.size,
                onClick = TreatmentItemClickAction(onTreatmentItemClicked, sessionWithPlan)
            )
        }
    }
}
