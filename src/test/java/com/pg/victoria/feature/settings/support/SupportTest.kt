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
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J38: the user's logs are fetched from the cloud, written to a file and handed to the e-mail app. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SupportTest {
    private val app = OnboardingApp()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    @After
    fun tearDown() {
        scope.cancel()
        app.close()
    }

    private fun support() = SettingsSupportViewModel(
        GetLYUserLogsUseCase(LogRepositoryImpl(IotInteractor(app.context, scope), CacheFileManager(app.context))),
        GetAnalyticsIdUseCase(app.analytics),
    )

    @Test
    fun `the user's cloud logs are written to a file that is shared`() {
        val email = app.account("Secret-pw1")
        app.signIn(email, "Secret-pw1")
        val consumerId = app.cloud.backend.users.values.single { it["email"] == email }["consumerId"]
        app.cloud.backend.logs += mutableMapOf(
            "consumerId" to consumerId, "deviceId" to "dev-38", "receivedTime" to "2026-01-02T03:04:05Z",
            "statusCode" to 200, "message" to "{\"operation\":\"createSession\"}",
        )
        val viewModel = support()
        val commands = Commands(viewModel)
        // The replay id shown in its dialog.
        waitFor { viewModel.currentState.userId.takeIf { it.isNotEmpty() } }
        viewModel.sendEvent(Event.SendLogsClicked)
        val share = commands.await { it as? Navigation.ShareLogFile }
        assertTrue(share.file.readText().contains("dev-38"))
        assertTrue(!viewModel.currentState.loading)
    }

    @Test
    fun `logs that can't be fetched show an error until it is dismissed`() {
        val viewModel = support()
        val commands = Commands(viewModel)
        viewModel.sendEvent(Event.SendLogsClicked)
        waitFor { viewModel.currentState.errorContent }
        viewModel.sendEvent(Event.DismissErrorDialog)
        waitFor { viewModel.currentState.takeIf { it.errorContent == null && !it.loading } }
        viewModel.sendEvent(Event.BackClicked)
        commands.await { it as? Navigation.NavigateBack }
        assertTrue(commands.list.none { it is Navigation.ShareLogFile })
    }
}
