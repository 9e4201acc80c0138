package com.pg.victoria.feature.first_treatment

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.domain.feature.synchronization.usecase.UploadDataIncrementsUseCase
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

/**
 * A plan of four sessions for [bodyPart] starting [start], created as the plan-creation screens
 * create it once what the sign-in left running has settled; returns it as stored.
 */
internal fun AppRig.plan(start: LocalDate = LocalDate.now(), bodyPart: BodyPart = BodyPart.FINGERS): FullTreatmentPlan {
    settle()
    runBlocking(Dispatchers.IO) {
        get<CreateAndStoreTreatmentPlanAndSessionsUseCase>().execute(
            CreateAndStoreTreatmentPlanAndSessionsUseCase.Params(
                Gender.FEMALE, bodyPart, TreatmentGoal.EFFICIENT_RESULTS, HairDensity.DENSE, HairColor.BROWN,
                start, "1.0", emptyList(), 4
            )
        )
    }
    // A sync that read the queued plans before this one was queued stores them again without it; the plan stays
    // queued, so the next upload (as the app's own next one would) stores it again.
    var upload = System.currentTimeMillis() + 2_000
    return runCatching {
        waitFor(60_000) {
            storedPlans().singleOrNull { it.treatmentPlan.bodyPart == bodyPart && it.sessions.size == 4 } ?: null.also {
                if (System.currentTimeMillis() > upload) {
                    println("the $bodyPart plan is not stored 2 s after its creation: uploading (and so storing) the queue again")
                    runBlocking(Dispatchers.IO) { get<UploadDataIncrementsUseCase>().executeNoParams() }
                    upload = System.currentTimeMillis() + 2_000
                }
            }
        }
    }.getOrElse { throw AssertionError("the $bodyPart plan is not stored once: ${storedPlans()}", it) }
}

internal fun AppRig.storedPlans(): List<FullTreatmentPlan> =
    runBlocking(Dispatchers.IO) { get<GetFullTreatmentPlansUseCase>().execute(GetFullTreatmentPlansUseCase.Params()).first() }

internal fun AppRig.storedSessions(): List<SessionData> = storedPlans().flatMap { it.sessions }

/** The stored session [session] as it is now; null while a sync has the sessions cleared. */
internal fun AppRig.stored(session: SessionData): SessionData? = storedSessions().firstOrNull { it.sessionId == session.sessionId }

/** Closes the start's catch-up screen (J28), which a user with planned sessions meets first. */
internal fun AppRig.closeCatchUp() = step(hasContentDescription(string(R.string.action_close)) and hasClickAction())

/** A step's button showing [text], tapped until it [leaves] the screen; kept for TreatmentJourneyTest (AppRig.tapText). */
internal fun AppRig.tap(text: String, substring: Boolean = false, leaves: Boolean = true) = tapText(text, substring, leaves = leaves)

/**
 * Goes on with each page's Next, each page waited for, until a control matching [target] shows: a Next that a page
 * took without going on (its control drawn anew) is tapped again.
 */
internal fun AppRig.nextUntil(target: SemanticsMatcher, pages: Int = 12) {
    val next = hasText(string(R.string.action_next)) and hasClickAction() and isEnabled()
    var count = 0
    while (awaitNode(next or target, 60_000).let { compose.onAllNodes(target).fetchSemanticsNodes().isEmpty() }) {
        check(++count <= pages) { "no ${target.description} after $count pages:\n${screen()}" }
        step(next)
    }
}
