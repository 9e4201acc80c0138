package com.pg.victoria.feature.login

import android.app.Application
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.feature.login.welcome.WelcomeEvent
import com.pg.victoria.feature.login.welcome.WelcomeScreenViewModel
import com.sydalio.android.Sydalio
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J07: the welcome screen, through its view model. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginJourneyTest {
    private val app = OnboardingApp().also { Sydalio.init(it.context) }

    @After
    fun tearDown() = app.close()

    @Test
    fun `welcome stores that it was seen and leads to sign in or sign up`() {
        val viewModel = WelcomeScreenViewModel(app.welcome.first, app.welcome.second)
        val commands = Commands(viewModel)
        viewModel.sendEvent(WelcomeEvent.ContinueEvent)
        commands.await { it as? WelcomeScreenViewModel.WelcomeCommand.NavigationCommand.NavigateToNextScreen }
        waitFor { runBlocking { app.welcome.second.executeNoParams() }.takeIf { it } }
        viewModel.sendEvent(WelcomeEvent.SkipEvent)
        commands.await { it as? WelcomeScreenViewModel.WelcomeCommand.NavigationCommand.NavigateToAltScreen }
    }
}
