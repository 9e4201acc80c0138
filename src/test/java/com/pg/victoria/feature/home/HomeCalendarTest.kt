/*
 * Builds HomeViewModel from HomeRig with the skin-test dialog flag on. It checks that the
 * skin-test section shows its start, sends the dismiss-countdown event, and waits until the start
 * is hidden.
 */
package com.pg.victoria.feature.home

import android.app.Application
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.di.HomeViewModelDefinition
import com.pg.victoria.feature.home.calendar.HomeEvent
import com.pg.victoria.feature.home.calendar.HomeViewModel
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J29's skin-test notification link (the calendar itself runs from the app's start in HomeJourneyTest). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeCalendarTest {
    /**
     * A new rig for each test, closed in tearDown.
     */
    private val home = HomeRig()

    @After
    fun tearDown() = home.close()

    /**
     * The flag goes to home.build along with the view model's definition. It defaults to off.
     */
    private fun viewModel(showSkinTestDialog: Boolean = false): HomeViewModel =
        home.build(HomeViewModelDefinition, showSkinTestDialog)

    @Test
    fun `the skin-test notification link opens the countdown dialog at once, and done closes it`() {
        val viewModel = viewModel(showSkinTestDialog = true)
        // Checked without waiting, right after the view model is built.
        assertTrue(viewModel.currentState.listContent.skinTestSection.isStartVisible)
        viewModel.sendEvent(HomeEvent.SkinTestResultEvent.SkinTestDialog.SkinTestDismissCountdown)
        viewModel.stateWhen { !it.listContent.skinTestSection.isStartVisible }
    }
}
