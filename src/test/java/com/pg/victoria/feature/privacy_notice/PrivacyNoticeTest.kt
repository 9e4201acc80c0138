/*
 * Checks PrivacyNoticeViewModel against real CMS content from an OnboardingApp rig. Content
 * synchronisation is enabled and awaited first; the view model's notice text is then read once it
 * is non-empty; and a back event must produce its navigate-back command. The default locale is
 * forced to US while the rig is built and is restored afterwards.
 */
package com.pg.victoria.feature.privacy_notice

import android.app.Application
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.feature.login.Commands
import com.pg.victoria.feature.login.OnboardingApp
import com.pg.victoria.feature.login.waitFor
import com.pg.victoria.model.cms.CmsSynchronizationStatus
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Locale

/** J12: the privacy notice shows the CMS's notice text and goes back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PrivacyNoticeTest {
    /**
     * Field initialisers run in order, so the locale is swapped before OnboardingApp is
     * constructed; the old locale is kept for tearDown.
     */
    private val defaultLocale = Locale.getDefault().also { Locale.setDefault(Locale.US) }
    private val app = OnboardingApp()

    @After
    fun tearDown() {
        app.close()
        Locale.setDefault(defaultLocale)
    }

    @Test
    fun `the notice text comes from the synchronised content`() {
        runBlocking {
            app.content.enableContentSynchronization()
            // Waits for the first status other than Running; withTimeout throws if the sync is
            // still running after 30 seconds.
            withTimeout(30_000) { app.content.getSynchronizationStatus().first { it != CmsSynchronizationStatus.Running } }
        }
        val viewModel = PrivacyNoticeViewModel(app.getScreenContent)
        val commands = Commands(viewModel)
        val text = waitFor { viewModel.currentState.noticeText.takeIf { it.isNotEmpty() } }
        // The text is expected to open with the CMS notice's first words, which shows it came from
        // the synchronised content.
        assertTrue(text.startsWith("Privacy notice."))
        viewModel.sendEvent(PrivacyNoticeEvent.BackPressedEvent)
        commands.await { it as? PrivacyNoticeViewModel.PrivacyNoticeCommand.PrivacyNoticeNavigation.NavigateBackCommand }
    }
}
