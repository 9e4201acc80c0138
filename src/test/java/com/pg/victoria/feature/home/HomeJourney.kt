package com.pg.victoria.feature.home

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.domain.feature.treatment.usecase.GetFullTreatmentPlansUseCase
import com.pg.victoria.feature.first_treatment.closeCatchUp
import com.pg.victoria.feature.first_treatment.plan
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.start.AppRig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import java.time.LocalDate

/** A plan for [bodyPart] starting [start], created as the plan-creation screens create it; returns it as stored. */
internal fun AppRig.createPlan(bodyPart: BodyPart = BodyPart.FINGERS, start: LocalDate = LocalDate.now()): FullTreatmentPlan =
    plan(start, bodyPart)

internal fun AppRig.plans(): List<FullTreatmentPlan> =
    runBlocking(Dispatchers.IO) { get<GetFullTreatmentPlansUseCase>().execute(GetFullTreatmentPlansUseCase.Params()).first() }

internal fun AppRig.sessions(): List<SessionData> = plans().flatMap { it.sessions }

/** Launches the app and waits for the home tab; a user with plans first meets the catch-up screen (J28), closed here. */
internal fun AppRig.launchHome() {
    launch()
    val close = hasContentDescription(string(R.string.action_close)) and hasClickAction()
    val tab = hasTestTag(string(R.string.test_tag_button_bottom_navigation_plan))
    awaitNode(close or tab, 60_000)
    if (compose.onAllNodes(tab).fetchSemanticsNodes().isEmpty()) closeCatchUp()
    awaitTag(R.string.test_tag_button_bottom_navigation_plan)
}

/** Whether a node showing [text] is there now. */
internal fun AppRig.shows(text: String, substring: Boolean = false): Boolean =
    compose.onAllNodes(hasText(text, substring, ignoreCase = substring), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

/**
 * Taps [date] on the last calendar shown (home's week, or a sheet's month), paging it with its arrows to that date.
 * The arrows' test tags sit under their clearAndSetSemantics, so they are found by their click labels.
 */
internal fun AppRig.pickDay(date: LocalDate) {
    val day = hasContentDescription(date.toString())
    val labels = if (date.isBefore(LocalDate.now())) listOf(R.string.calendar_action_previous_week, R.string.calendar_action_previous_month)
    else listOf(R.string.calendar_action_next_week, R.string.calendar_action_next_month)
    val arrow = SemanticsMatcher("calendar arrow") { it.config.getOrNull(SemanticsActions.OnClick)?.label in labels.map { id -> string(id) } }
    repeat(3) {
        compose.waitForIdle()
        if (compose.onAllNodes(day).fetchSemanticsNodes().isEmpty()) awaitNode(arrow).let { compose.onAllNodes(arrow).onLast().performClick() }
    }
    awaitNode(day).let { compose.onAllNodes(day).onLast().performClick() }
    compose.waitForIdle()
}
