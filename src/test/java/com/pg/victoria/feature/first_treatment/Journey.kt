package com.pg.victoria.feature.first_treatment

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.domain.feature.treatment.usecase.CreateAndStoreTreatmentPlanAndSessionsUseCase
import com.pg.victoria.domain.feature.treatment.usecase.GetFullTreatmentPlansUseCase
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.feature.user_settings.Gender
import com.pg.victoria.model.feature.user_settings.HairColor
import com.pg.victoria.model.feature.user_settings.HairDensity
import com.pg.victoria.model.feature.user_settings.TreatmentGoal
import com.pg.victoria.start.AppRig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import java.time.LocalDate

/** A fingers plan starting [start], created as the plan-creation screens create it; returns it as stored. */
internal fun AppRig.plan(start: LocalDate = LocalDate.now()): FullTreatmentPlan = runBlocking(Dispatchers.IO) {
    get<CreateAndStoreTreatmentPlanAndSessionsUseCase>().execute(
        CreateAndStoreTreatmentPlanAndSessionsUseCase.Params(
            Gender.FEMALE, BodyPart.FINGERS, TreatmentGoal.EFFICIENT_RESULTS, HairDensity.DENSE, HairColor.BROWN,
            start, "1.0", emptyList(), 4
        )
    )
    storedPlans().single()
}

internal fun AppRig.storedPlans(): List<FullTreatmentPlan> =
    runBlocking(Dispatchers.IO) { get<GetFullTreatmentPlansUseCase>().execute(GetFullTreatmentPlansUseCase.Params()).first() }

internal fun AppRig.storedSessions(): List<SessionData> = storedPlans().flatMap { it.sessions }

/** Closes the start's catch-up screen (J28), which a user with planned sessions meets first. */
internal fun AppRig.closeCatchUp() = tap(hasContentDescription(string(R.string.action_close)), 60_000)

/**
 * Waits for a clickable node showing [text] (a button, a row), clicks it and, when it [leaves] the
 * screen, waits until it is gone (a step's Next is not tapped twice while the next step slides in).
 */
internal fun AppRig.tap(text: String, substring: Boolean = false, leaves: Boolean = true) =
    tap(hasText(text, substring, ignoreCase = substring), leaves = leaves)

internal fun AppRig.tap(what: SemanticsMatcher, timeoutMillis: Long = 20_000, leaves: Boolean = true) {
    val matcher = what and hasClickAction()
    runCatching { compose.waitUntil(timeoutMillis) { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() } }
        .onFailure { throw AssertionError("no ${what.description} to tap on:\n" + screen(), it) }
    val node = compose.onAllNodes(matcher)[0]
    val id = node.fetchSemanticsNode().id
    node.performClick()
    if (!leaves) return compose.waitForIdle()
    val clicked = SemanticsMatcher("node $id") { it.id == id }
    runCatching { compose.waitUntil(timeoutMillis) { compose.onAllNodes(clicked).fetchSemanticsNodes().isEmpty() } }
        .onFailure { throw AssertionError("${what.description} stays after the tap:\n" + screen(), it) }
}

/** What the app shows now, every window. */
internal fun AppRig.screen(): String =
    compose.onAllNodes(isRoot()).fetchSemanticsNodes().indices.joinToString("\n") { compose.onAllNodes(isRoot())[it].printToString() }
