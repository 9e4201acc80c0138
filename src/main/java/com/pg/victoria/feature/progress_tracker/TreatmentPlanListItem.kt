package com.pg.victoria.feature.progress_tracker

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import com.pg.victoria.feature.progress_tracker.components.swipeableProgressCard
import com.pg.victoria.model.feature.device_setup.DeviceCategory
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.TreatmentPhase
import com.pg.victoria.model.feature.treatment.session_data.SessionStatus
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.treatment.TreatmentPlanUpdateReason
import com.pg.victoria.model.util.toTreatmentPhase

/**
 * Renders one plan card in a lazy list. The list's item count must not exceed plans.size, or
 * plans[index] throws.
 */
internal class TreatmentPlanListItem(
	private val plans: List<FullTreatmentPlan>,
	private val planUpdateReason: TreatmentPlanUpdateReason?,
	private val bodyPart: BodyPart?,
	private val deviceCategory: DeviceCategory?,
	private val onTreatmentPlanItemClicked: (FullTreatmentPlan) -> Unit,
	private val onDeletePlanClicked: (FullTreatmentPlan) -> Unit
) : (LazyItemScope, Int, Composer, Int) -> Unit {
	@OptIn(ExperimentalFoundationApi::class)
	fun renderItem(items: LazyItemScope, index: Int, composer: Composer, changed: Int) {
		val planDetailsHaveChanged: Boolean
		var `$dirty` = changed
		// When the caller gave no stability bits for items, compare it here: 4 marks it changed, 2
		// marks it unchanged.
		if (`$dirty` and 0b1110 == 0) {
			`$dirty` = `$dirty` or if (composer.changed(items)) 4 else 2
		}
		// The same rule for index: 32 marks it changed, 16 marks it unchanged.
		if (`$dirty` and 0b01110000 == 0) {
			`$dirty` = `$dirty` or if (composer.changed(index)) 32 else 16
		}
		// The body is skipped only if both arguments are unchanged and the composer is skipping.
		if (`$dirty` and 0b1011011011 != 0b10010010 || !composer.skipping) {
			if (isTraceInProgress()) {
				traceEventStart(
					-921264419,
					`$dirty`,
					-1,
					"com.pg.victoria.feature.progress_tracker.TreatmentPlanList.<anonymous>.<anonymous>.<anonymous> " +
							"(ProgressScreen.kt:363)"
				)
			}
			val plan = plans[index]
			val doneSessionsCount = plan.sessions.filter { it.sessionStatus == SessionStatus.DONE }.size
			// Sessions with any status other than DONE or PLANNED count toward neither value. For
			// example, 3 DONE, 5 PLANNED and 1 other give 3 of 8.
			val totalSessionsCount = plan.sessions.filter { it.sessionStatus == SessionStatus.PLANNED }
				.size + doneSessionsCount
			// The phase comes from the plan status, while isMaintenance comes from the sessions,
			// so the two can disagree.
			val phase = plan.treatmentPlan.treatmentPlanStatus.toTreatmentPhase()
			val isMaintenance = plan.sessions.any { it.treatmentPhase == TreatmentPhase.MAINTENANCE }
			// True only when an update reason exists and it applies to this plan's body part.
			planDetailsHaveChanged =
				planUpdateReason != null &&
						bodyPart == plan.treatmentPlan.bodyPart
			// Composed on every pass, even when the card later receives null because phase is
			// MAINTENANCE.
			val infoMessage = infoMessageContentEntry(
				planDetailsHaveChanged = planDetailsHaveChanged,
				doneSessionsCount = doneSessionsCount,
				totalSessionsCount = totalSessionsCount,
				treatmentPhase = phase,
				isMaintenance = isMaintenance,
				composer = composer,
				changed = 0
			)
			swipeableProgressCard(
				modifier = with(items) { Modifier.animateItemPlacement() },
				gender = plan.gender,
				bodyPart = plan.treatmentPlan.bodyPart,
				treatmentPhase = phase,
				doneSessionsCount = doneSessionsCount,
				totalSessionsCount = if (isMaintenance) null else totalSessionsCount,
				infoMessage = if (phase == TreatmentPhase.MAINTENANCE) null else infoMessage,
				onClick = {
					onTreatmentPlanItemClicked(plan)
				},
				onDeleteButtonClicked = {
					onDeletePlanClicked(plan)
				},
				deviceCategory = deviceCategory,
				composer = composer,
				changed = 0,
				flags = 0
			)
			if (isTraceInProgress()) {
				traceEventEnd()
			}
		} else {
			composer.skipToGroupEnd()
		}
	}

	override fun invoke(items: LazyItemScope, index: Int, composer: Composer, changed: Int) {
		renderItem(items, index, composer, changed)
	}
}
