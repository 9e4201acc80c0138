/*
 * Renders one treatment plan of a lazy list as a swipeable progress card, deriving session counts,
 * phase and the info message from the plan's sessions and status; chart clicks and swipe-delete
 * hand the plan back through the two callbacks.
 */
package com.pg.victoria.feature.progress_tracker

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pg.victoria.feature.progress_tracker.components.SwipeableProgressCard
import com.pg.victoria.model.feature.device_setup.DeviceCategory
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.TreatmentPhase
import com.pg.victoria.model.feature.treatment.session_data.SessionStatus
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.treatment.TreatmentPlanUpdateReason
import com.pg.victoria.model.util.toTreatmentPhase

@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
@Composable
internal fun LazyItemScope.TreatmentPlanListItem(
	plans: List<FullTreatmentPlan>,
	index: Int,
	planUpdateReason: TreatmentPlanUpdateReason?,
	bodyPart: BodyPart?,
	deviceCategory: DeviceCategory?,
	onTreatmentPlanItemClicked: (FullTreatmentPlan) -> Unit,
	onDeletePlanClicked: (FullTreatmentPlan) -> Unit
) {
	// Throws if index is outside plans, so the caller must pass an index of this same list.
	val plan = plans[index]
	val doneSessionsCount = plan.sessions.filter { it.sessionStatus == SessionStatus.DONE }.size
	// The total counts only DONE and PLANNED sessions; for example 3 done and 5 planned give 8,
	// and sessions in any other status are left out.
	val totalSessionsCount = plan.sessions.filter { it.sessionStatus == SessionStatus.PLANNED }
		.size + doneSessionsCount
	val phase = plan.treatmentPlan.treatmentPlanStatus.toTreatmentPhase()
	val isMaintenance = plan.sessions.any { it.treatmentPhase == TreatmentPhase.MAINTENANCE }
	// True only when an update reason exists and the given body part matches this plan's, so plans
	// for other body parts are not flagged.
	val planDetailsHaveChanged =
		planUpdateReason != null &&
				bodyPart == plan.treatmentPlan.bodyPart
	val infoMessage = getInfoMessageContent(
		isOrderToClean = planDetailsHaveChanged,
		completedSessions = doneSessionsCount,
		finishedAfterMonth = totalSessionsCount,
		phase = phase,
		isTreatmentPlanEdited = isMaintenance
	)
	// Two separate checks apply: a maintenance session anywhere hides the total count, while a
	// plan status mapping to maintenance hides the info message.
	SwipeableProgressCard(
		modifier = Modifier.animateItemPlacement(),
		gender = plan.gender,
		bodyPart = plan.treatmentPlan.bodyPart,
		treatmentPhase = phase,
		completedSessionCount = doneSessionsCount,
		totalSessionCount = if (isMaintenance) null else totalSessionsCount,
		infoMessageContent = if (phase == TreatmentPhase.MAINTENANCE) null else infoMessage,
		onChartClicked = {
			onTreatmentPlanItemClicked(plan)
		},
		onDeletePlanClicked = {
			onDeletePlanClicked(plan)
		},
		deviceCategory = deviceCategory
	)
}
