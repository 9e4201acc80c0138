/*
 * Drives SettingsSupportViewModel directly, without a screen, over a real log repository built on
 * an OnboardingApp's context, to check how sending logs fails when nobody is signed in. The cloud
 * platform is initialised first, then the log request, the error, its dismissal and the back click
 * are sent in turn. Commands records every command from before the first event, so the final check
 * covers the whole run.
 */
package com.pg.victoria.feature.settings.support

import android.app.Application
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.data.data_source.local.local_storage.CacheFileManager
import com.pg.victoria.data.feature.log.repository.LogRepositoryImpl
import com.pg.victoria.domain.feature.analytics.usecase.GetAnalyticsIdUseCase
import com.pg.victoria.domain.feature.log.GetLYUserLogsUseCase
import com.pg.victoria.feature.login.Commands
import com.pg.victoria.feature.login.OnboardingApp
import com.pg.victoria.feature.login.waitFor
import com.pg.victoria.feature.settings.support.SettingsSupportViewModel.Effect.Navigation
import com.pg.victoria.lightyear.iot.IotInteractor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J38: logs that can't be fetched (no signed-in user) show an error and share nothing. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SupportTest {
    private val app = OnboardingApp()
    /**
     * A SupervisorJob scope shared by the IotInteractor; it is cancelled in tearDown.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    @After
    fun tearDown() {
        // The scope is cancelled before the app is closed, so the interactor's background work
        // stops first.
        scope.cancel()
        app.close()
    }

    /**
     * A new view model is built on each call, wired as the support screen's dependencies from this
     * app's context and analytics.
     */
    private fun support() = SettingsSupportViewModel(
        GetLYUserLogsUseCase(LogRepositoryImpl(IotInteractor(app.context, scope), CacheFileManager(app.context))),
        GetAnalyticsIdUseCase(app.analytics),
    )

    @Test
    fun `logs that can't be fetched show an error until it is dismissed`() {
        // The cloud set up as the app's start sets it up, with nobody signed in.
        runBlocking(Dispatchers.IO) { app.auth.initializeIotPlatform() }
        val viewModel = support()
        // Commands must be attached before the first event, because it records only what is sent
        // after it is created.
        val commands = Commands(viewModel)
        viewModel.sendEvent(Event.SendLogsClicked)
        waitFor { viewModel.currentState.errorContent }
        viewModel.sendEvent(Event.DismissErrorDialog)
        // Dismissing has to clear both the error and the loading flag before the back click is
        // sent.
        waitFor { viewModel.currentState.takeIf { it.errorContent == null && !it.loading } }
        viewModel.sendEvent(Event.BackClicked)
        // Once NavigateBack has arrived, the list holds every command sent since the click, so
        // finding no ShareLogFile shows that nothing was shared.
        commands.await { it as? Navigation.NavigateBack }
        assertTrue(commands.list.none { it is Navigation.ShareLogFile })
    }
}
