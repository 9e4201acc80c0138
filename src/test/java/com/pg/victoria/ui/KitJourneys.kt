package com.pg.victoria.ui

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.performClick
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.domain.feature.treatment.usecase.CreateAndStoreTreatmentPlanAndSessionsUseCase
import com.pg.victoria.domain.feature.treatment.usecase.GetFullTreatmentPlansUseCase
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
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

/** The UI kit's journeys from the app's start (J05, J06, the video player): the state they start from and their taps. */

/** A fingers plan starting today, created as the plan screens create it; returns it as stored. */
internal fun AppRig.fingersPlan(): FullTreatmentPlan = runBlocking(Dispatchers.IO) {
    get<CreateAndStoreTreatmentPlanAndSessionsUseCase>().execute(
        CreateAndStoreTreatmentPlanAndSessionsUseCase.Params(
            Gender.FEMALE, BodyPart.FINGERS, TreatmentGoal.EFFICIENT_RESULTS, HairDensity.DENSE, HairColor.BROWN, LocalDate.now(), "1.0", emptyList(), 4
        )
    )
    get<GetFullTreatmentPlansUseCase>().execute(GetFullTreatmentPlansUseCase.Params()).first().single()
}

/** Launches the app and waits for the home tab, closing the catch-up screen that a user with plans meets first. */
internal fun AppRig.launchToHome() {
    launch()
    val close = hasContentDescription(string(R.string.action_close)) and hasClickAction()
    val tab = hasTestTag(string(R.string.test_tag_button_bottom_navigation_plan))
    compose.waitUntil(60_000) { compose.onAllNodes(close or tab).fetchSemanticsNodes().isNotEmpty() }
    if (compose.onAllNodes(tab).fetchSemanticsNodes().isEmpty()) compose.onAllNodes(close)[0].performClick()
    awaitTag(R.string.test_tag_button_bottom_navigation_plan)
}

