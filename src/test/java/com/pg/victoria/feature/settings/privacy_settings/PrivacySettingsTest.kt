/*
 * Drives PrivacySettingsViewModel over a signed-in OnboardingApp once content and remote config
 * are ready. The test reads the first marketing opt, which starts off. It opens the opt's info
 * dialog and checks its text, closes it, switches the opt on and saves, then checks the stored
 * consent and that back gives NavigateBack. Every step waits on the view model's state or the
 * store, because the events are handled asynchronously.
 */
package com.pg.victoria.feature.settings.privacy_settings

import android.app.Application
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.data.common.app_config.repository.AppConfigRepositoryImpl
import com.pg.victoria.domain.common.app_config.usecase.ObserveAppConfigFlagUseCase
import com.pg.victoria.domain.common.app_config.usecase.SetCellularContentDownloadUseCase
import com.pg.victoria.feature.login.Commands
import com.pg.victoria.feature.login.OnboardingApp
import com.pg.victoria.feature.login.waitFor
import com.pg.victoria.feature.settings.privacy_settings.PrivacySettingsViewModel.PrivacySettingsEventBase.Navigation.NavigateBack
import com.pg.victoria.model.cms.CmsSynchronizationStatus
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Locale

/** J37: a marketing opt-in is explained, switched on and saved with the privacy settings. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PrivacySettingsTest {
    /**
     * The US locale is set for each test and the previous one is restored in tearDown.
     */
    private val defaultLocale = Locale.getDefault().also { Locale.setDefault(Locale.US) }
    private val app = OnboardingApp().also { it.signIn(it.account("Secret-pw1"), "Secret-pw1") }
    /**
     * One repository serves both the observe and the set use cases, so the view model reads the
     * flag it writes.
     */
    private val appConfig = AppConfigRepositoryImpl(Firebase, app.userStore)
    private val cellularDownload = ObserveAppConfigFlagUseCase(appConfig)

    @After
    fun tearDown() {
        app.close()
        Locale.setDefault(defaultLocale)
    }

    private fun settings() = runBlocking { app.fetchUserSettings.executeNoParams().first() }

    private fun privacy() = PrivacySettingsViewModel(
        app.fetchUserSettings, app.updateUserSettings, app.trackOptStatus, app.trackedOptIds, cellularDownload, SetCellularContentDownloadUseCase(appConfig),
    ).also { viewModel -> waitFor<Any> { viewModel.currentState.marketingOptIds } }

    @Test
    fun `a marketing opt-in is explained, switched on and saved, and back leaves`() {
        // As the start does: the content (opts) is synchronised and the remote config, read first, has its bundled defaults.
        runBlocking {
            app.content.enableContentSynchronization()
            // Waits at most 30 seconds for synchronisation to leave Running, whether it finished
            // or failed.
            withTimeout(30_000) { app.content.getSynchronizationStatus().first { it != CmsSynchronizationStatus.Running } }
        }
        appConfig.getCdpConfigs()
        // Polls until remote config has a non-empty value under that key.
        waitFor { Firebase.remoteConfig.getString("cdpConfig2").takeIf { it.isNotEmpty() } }
        val viewModel = privacy()
        val commands = Commands(viewModel)
        // The first opt and whether it is on; it must start off for the toggle to be checked.
        val (opt, isOn) = viewModel.currentState.marketingOptIds!!.first()
        assertFalse(isOn)
        viewModel.sendEvent(PrivacySettingsOption.MarketingOptInfoClicked(opt.optId))
        // Clicking info makes the dialog visible, and it must carry the opt's own text.
        val dialog = waitFor { viewModel.currentState.marketingDialogContent.takeIf { it.visible } }
        assertEquals(opt.text, dialog.text)
        viewModel.sendEvent(PrivacySettingsOption.MarketingDialogDismissed)
        waitFor { viewModel.currentState.marketingDialogContent.takeIf { !it.visible } }
        viewModel.sendEvent(PrivacySettingsOption.MarketingOptToggled(opt.optId))
        // Waits until that one opt, matched by id, reads on.
        waitFor { viewModel.currentState.marketingOptIds?.single { it.first.optId == opt.optId }?.second?.takeIf { it } }
        viewModel.sendEvent(PrivacySettingsOption.SaveClicked)
        // Polls the store until the saved marketing opt-ins contain the opt.
        waitFor { settings().consent?.marketingOptIns?.takeIf { opt.optId in it } }
        viewModel.sendEvent(PrivacySettingsOption.BackClicked)
        commands.await { it as? NavigateBack }
    }
}
