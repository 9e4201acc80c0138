/*
 * Drives SettingsPersonalInfoViewModel over an OnboardingApp signed in to an account whose first
 * name is Ann. Each refused name is sent and saved in turn, and the form must be invalid. Back
 * must then give Dismiss as the only command, and the stored name must still be Ann.
 */
package com.pg.victoria.feature.settings.personal_info

import android.app.Application
import com.google.firebase.ktx.Firebase
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.data.common.app_config.repository.AppConfigRepositoryImpl
import com.pg.victoria.domain.common.app_config.usecase.IsCellularContentDownloadAllowedUseCase
import com.pg.victoria.feature.login.Commands
import com.pg.victoria.feature.login.OnboardingApp
import com.pg.victoria.feature.login.waitFor
import com.pg.victoria.feature.settings.personal_info.SettingsPersonalInfoViewModel.Effect.Navigation.Dismiss
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J35: a name the form refuses (unsupported character, too long) is never saved; back still leaves. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PersonalInfoTest {
    /**
     * Each test instance gets its own app, signed in as Ann; tearDown closes it.
     */
    private val app = OnboardingApp().also { it.signIn(it.account("Secret-pw1", "Ann"), "Secret-pw1") }

    @After
    fun tearDown() = app.close()

    private fun settings() = runBlocking { app.fetchUserSettings.executeNoParams().first() }

    private fun personalInfo() = SettingsPersonalInfoViewModel(
        app.fetchUserSettings, app.updateUserSettings, IsCellularContentDownloadAllowedUseCase(AppConfigRepositoryImpl(Firebase, app.userStore)),
    ).also { viewModel -> waitFor<Any> { viewModel.currentState.firstName?.takeIf { it == "Ann" } } }

    @Test
    fun `a name with unsupported characters or one that is too long is not saved`() {
        val viewModel = personalInfo()
        val commands = Commands(viewModel)
        // 27 letters is the case the test takes as too long.
        for (name in listOf("Bea#", "B".repeat(27))) {
            viewModel.sendEvent(SettingsPersonalInfoEvent.NameChanged(name))
            // Waits for the state to hold the typed name before the form is checked.
            waitFor { viewModel.currentState.firstName?.takeIf { it == name } }
            assertTrue(viewModel.currentState.isFormInvalid())
            viewModel.sendEvent(SettingsPersonalInfoEvent.Save)
        }
        // Back still leaves; the invalid saves wrote nothing.
        viewModel.sendEvent(SettingsPersonalInfoEvent.NavigateBack)
        commands.await { it as? Dismiss }
        // One command only: the two saves sent no navigation.
        assertEquals(1, commands.list.size)
        // Read from the store, not from the view model's state.
        assertEquals("Ann", settings().givenName)
    }
}
