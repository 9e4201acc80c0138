package com.pg.victoria.feature.home

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performClick
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.start.AppJourney
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDate

/** J31 from the app's start: all treatments from home's "see all", filtered by plan. */
// A phone-sized screen, so that the sheets and lists show whole.
@Config(qualifiers = "w360dp-h800dp")
@RunWith(RobolectricTestRunner::class)
class AllTreatmentsJourneyTest : AppJourney() {
    private fun items(bodyPart: Int) = app.compose.onAllNodes(hasTestTag(app.string(bodyPart))).fetchSemanticsNodes().size

    /** Opens the filter sheet, ticks or unticks the plan of [bodyPart] (rows sorted by title, as the sheet sorts them), saves. */
    private fun toggleFilter(bodyPart: Int) {
        app.awaitNode(hasContentDescription(app.string(R.string.all_treatments_bottom_sheet_filter_title))).performClick()
        val titles = listOf(R.string.treatment_area_armpits, R.string.treatment_area_fingers).sortedBy { app.string(it) }
        app.compose.waitUntil(30_000) { app.compose.onAllNodes(isToggleable()).fetchSemanticsNodes().size == titles.size }
        // The sheet slides in: its row is tapped once it stands still.
        var last: Any? = null
        app.waitFor { app.compose.onAllNodes(isToggleable()).fetchSemanticsNodes().getOrNull(titles.indexOf(bodyPart))?.boundsInRoot
            .let { bounds -> true.takeIf { bounds != null && bounds == last }.also { last = bounds } } }
        app.compose.onAllNodes(isToggleable())[titles.indexOf(bodyPart)].performClick()
        app.tapText(app.string(R.string.all_treatments_save_cta))
    }

    @Test
    fun `see all lists every plan's sessions, one plan ticked lists only its own, and none ticked lists all again`() {
        app.signedInUser()
        app.createPlan(BodyPart.FINGERS, LocalDate.now())
        app.createPlan(BodyPart.ARMPITS, LocalDate.now().plusDays(1))
        app.launchHome()
        app.tapText(app.string(R.string.home_treatments_see_all))
        app.awaitNode(hasTestTag(app.string(R.string.treatment_area_armpits)))
        app.awaitNode(hasTestTag(app.string(R.string.treatment_area_fingers)))

        toggleFilter(R.string.treatment_area_armpits)
        app.compose.waitUntil(30_000) { items(R.string.treatment_area_fingers) == 0 && items(R.string.treatment_area_armpits) > 0 }

        // Unticking the last plan leaves no filter, which lists every plan again.
        toggleFilter(R.string.treatment_area_armpits)
        app.awaitNode(hasTestTag(app.string(R.string.treatment_area_fingers)))
    }
}
