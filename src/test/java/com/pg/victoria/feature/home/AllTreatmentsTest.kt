package com.pg.victoria.feature.home

import android.app.Application
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.di.AllTreatmentsViewModelFactory
import com.pg.victoria.feature.home.all_treatments.AllTreatmentsEvent
import com.pg.victoria.feature.home.all_treatments.AllTreatmentsViewModel
import com.pg.victoria.model.feature.user_settings.BodyPart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDate

/** J31: all treatments from now on, by date, filtered by plan. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AllTreatmentsTest {
    private val home = HomeRig()

    @After
    fun tearDown() = home.close()

    @Test
    fun `with no plan ticked every plan's sessions are listed, and ticking one plan lists only its sessions`() {
        home.createPlan(LocalDate.now(), BodyPart.FINGERS)
        home.createPlan(LocalDate.now().plusDays(1), BodyPart.ARMPITS)
        val viewModel: AllTreatmentsViewModel = home.build(AllTreatmentsViewModelFactory())
        val all = viewModel.stateWhen { it.filteredTreatmentPlans.size == 2 && it.filteredUpcomingSessions.isNotEmpty() }
        fun parts(state: AllTreatmentsViewModel.State) =
            state.filteredUpcomingSessions.values.flatten().map { it.second.treatmentPlan.bodyPart }.toSet()
        assertEquals(setOf(BodyPart.FINGERS, BodyPart.ARMPITS), parts(all))
        assertTrue(all.filteredUpcomingSessions.keys.none { it.isBefore(LocalDate.now()) })
        assertEquals(all.filteredUpcomingSessions.keys.sorted(), all.filteredUpcomingSessions.keys.toList())

        val filters = all.filteredTreatmentPlans.mapValues { it.key.treatmentPlan.bodyPart == BodyPart.ARMPITS }
        viewModel.sendEvent(AllTreatmentsEvent.FilterEvent.FiltersChanged(filters))
        val filtered = viewModel.stateWhen { parts(it) == setOf(BodyPart.ARMPITS) }
        assertEquals(filters, filtered.filteredTreatmentPlans)
    }
}
