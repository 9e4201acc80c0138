package com.pg.victoria.feature.first_treatment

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
internal fun AppRig.plan(start: LocalDate = LocalDate.now()): FullTreatmentPlan {
    runBlocking(Dispatchers.IO) {
        get<CreateAndStoreTreatmentPlanAndSessionsUseCase>().execute(
            CreateAndStoreTreatmentPlanAndSessionsUseCase.Params(
                Gender.FEMALE, BodyPart.FINGERS, TreatmentGoal.EFFICIENT_RESULTS, HairDensity.DENSE, HairColor.BROWN,
                start, "1.0", emptyList(), 4
            )
        )
    }
    // The sign-in's sync may be between deleting and storing the plans again: wait until the plan is there.
    return waitFor { storedPlans().singleOrNull() }
}

internal fun AppRig.storedPlans(): List<FullTreatmentPlan> =
    runBlocking(Dispatchers.IO) { get<GetFullTreatmentPlansUseCase>().execute(GetFullTreatmentPlansUseCase.Params()).first() }

internal fun AppRig.storedSessions(): List<SessionData> = storedPlans().flatMap { it.sessions }

/** Closes the start's catch-up screen (J28), which a user with planned sessions meets first. */
internal fun AppRig.closeCatchUp() = tap(R.string.action_close, 60_000, leaves = true)

/** A step's button showing [text], tapped until it [leaves] the screen; kept for TreatmentJourneyTest (AppRig.tapText). */
internal fun AppRig.tap(text: String, substring: Boolean = false, leaves: Boolean = true) = tapText(text, substring, leaves = leaves)
