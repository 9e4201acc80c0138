package com.pg.victoria.feature.home

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.core.CoreListener
import com.pg.victoria.di.HomeViewModelDefinition
import com.pg.victoria.di.SessionDetailViewModelDefinition
import com.pg.victoria.di.StatusMessageBannerViewModelProvider
import com.pg.victoria.feature.error.StatusMessageBannerViewModel
import com.pg.victoria.feature.home.calendar.HomeScreen
import com.pg.victoria.feature.home.calendar.HomeViewModel
import com.pg.victoria.feature.treatment_plan_session_detail.SessionDetailViewModel
import com.pg.victoria.ui.common.components.bottom_sheet.SessionDetailsEvent
import com.sydalio.android.Sydalio
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.LocalDate
import java.util.concurrent.CopyOnWriteArrayList

/** J29 through the home tab as the home graph shows it: today's session, its sheet, "see all". */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeScreenTest {
    private val compose = createComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
            Sydalio.init(app)
        }
    }).around(compose)

    private val home = HomeRig()

    @After
    fun tearDown() = home.close()

    @Test
    fun `the home tab lists today's session, a tap opens its sheet, and see all leads to all treatments`() {
        val plan = home.createPlan(LocalDate.now())
        val homeViewModel: HomeViewModel = home.build(HomeViewModelDefinition, false)
        val sessionDetailViewModel: SessionDetailViewModel = home.build(SessionDetailViewModelDefinition, null)
        val banner: StatusMessageBannerViewModel = home.build(StatusMessageBannerViewModelProvider())
        val sheets = CopyOnWriteArrayList<CoreListener>()
        val types: MutableSharedFlow<CoreListener> = home.koin.get(named("global_ui_type"))
        CoroutineScope(Dispatchers.Unconfined).launch { types.collect { sheets += it } }
        val navigated = CopyOnWriteArrayList<String>()
        compose.setContent {
            HomeScreen(
                homeViewModel = homeViewModel,
                sessionDetailViewModel = sessionDetailViewModel,
                navigateToPlan = { navigated += "plan" },
                navigateToHome = { navigated += "all treatments" },
                navigateToSession = { _, _ -> navigated += "session" },
                navigateToSkinTest = { navigated += "skin test" },
                navigateToOtaUpdate = { navigated += "ota" },
                navigateToDeviceSetup = { navigated += "device setup" },
                navigateToObservation = { navigated += "wifi" },
                navigateToStM = { navigated += "terms" },
                statusMessageBannerViewModel = banner,
            )
        }
        // Resuming the tab loads the selected day (today).
        compose.waitUntil(10_000) { homeViewModel.currentState.listContent.selectedDaySessions.isNotEmpty() }
        compose.waitForIdle()
        val app = ApplicationProvider.getApplicationContext<Application>()
        compose.onAllNodesWithText(app.getString(R.string.home_treatment_number_and_count, 1, plan.sessions.size)).onFirst().performClick()
        compose.waitUntil(10_000) { sheets.any { it is SessionDetailsEvent } }
        assertEquals(1, sheets.filterIsInstance<SessionDetailsEvent>().first().sessionAndFullTreatment.first.sessionNumber)

        compose.onAllNodesWithText(app.getString(R.string.home_treatments_see_all)).onFirst().performClick()
        compose.waitForIdle()
        assertEquals(listOf("all treatments"), navigated)
    }
}
