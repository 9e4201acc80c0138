package com.pg.victoria.feature.registration

import android.app.Application
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.feature.login.Commands
import com.pg.victoria.feature.login.OnboardingApp
import com.pg.victoria.feature.login.waitFor
import com.pg.victoria.feature.registration.confirm_signup_code.ConfirmSignUpCodeAction
import com.pg.victoria.feature.registration.confirm_signup_code.ConfirmSignUpCodeViewModel
import com.pg.victoria.feature.registration.create_password.CreatePasswordEvent
import com.pg.victoria.feature.registration.create_password.CreatePasswordViewModel
import com.pg.victoria.feature.registration.marketing_settings.MarketingSettingsEvent
import com.pg.victoria.feature.registration.marketing_settings.MarketingSettingsViewModel
import com.pg.victoria.feature.registration.registration.RegistrationResult
import com.pg.victoria.feature.registration.registration.RegistrationViewModel
import com.pg.victoria.model.cms.CmsSynchronizationStatus
import com.sydalio.android.Sydalio
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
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
import java.util.UUID

/** J09 sign up (registration, create password, confirm code) and J11 the first consent form. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignUpTest {
    private val defaultLocale = Locale.getDefault().also { Locale.setDefault(Locale.US) }
    private val app = OnboardingApp().also { Sydalio.init(it.context) }

    @After
    fun tearDown() {
        app.close()
        Locale.setDefault(defaultLocale)
    }

    private fun settings() = runBlocking { app.fetchUserSettings.executeNoParams().first() }

    @Test
    fun `a new account takes a name, password, terms and opt-ins, then the mailed code signs it in`() {
        // As the start does: the content (terms, opts) is synchronised and the remote-config defaults are in.
        runBlocking {
            app.content.enableContentSynchronization()
            withTimeout(30_000) { app.content.getSynchronizationStatus().first { it != CmsSynchronizationStatus.Running } }
        }
        runBlocking(Dispatchers.IO) { app.trackedOptIds.executeNoParams() } // reads the remote config first, which loads its defaults
        waitFor { Firebase.remoteConfig.getString("cdpConfig2").takeIf { it.isNotEmpty() } }
        val email = "s${UUID.randomUUID()}@mail.test"

        val registration = RegistrationViewModel(app.internet, app.contentSyncStatus, app.setContentSync)
        val registrationCommands = Commands(registration)
        registration.sendEvent(RegistrationResult.Message(email))
        waitFor { (registration.currentState.email == email).takeIf { it } }
        registration.sendEvent(RegistrationResult.Error("Ann"))
        waitFor { registration.currentState.firstName }
        registration.sendEvent(RegistrationResult.Idle)
        val proceed = registrationCommands.await { it as? RegistrationViewModel.RegistrationEffect.Navigation.Proceed }
        assertEquals(email to "Ann", proceed.email to proceed.firstName)

        val create = CreatePasswordViewModel(
            app.context, MutableSharedFlow(), proceed.email, proceed.firstName, app.signUp, app.marketingConsent,
            app.researchConsent, app.internet, app.getScreenContent, app.trackedOptIds,
        )
        val createCommands = Commands(create)
        val opt = waitFor { create.currentState.marketingOptIds?.firstOrNull() }.first.optId
        create.sendEvent(CreatePasswordEvent.PasswordChanged("weak"))
        waitFor { (create.currentState.password == "weak").takeIf { it } }
        assertFalse(create.currentState.isPasswordValid)
        create.sendEvent(CreatePasswordEvent.PasswordChanged("Secret-pw1"))
        waitFor { create.currentState.isPasswordValid.takeIf { it } }
        create.sendEvent(CreatePasswordEvent.PrivacyDialogContentEvent.PrivacyDialogTerms)
        waitFor { create.currentState.areTermsAllowed.takeIf { it } }
        create.sendEvent(CreatePasswordEvent.MarketingContentEvent.MarketingOptOut(opt))
        waitFor { create.currentState.marketingOptIds?.single { it.first.optId == opt }?.second?.takeIf { it } }
        create.sendEvent(CreatePasswordEvent.ClearFocus)
        val confirm = createCommands.await { it as? CreatePasswordViewModel.CreatePasswordEffect.NavigationEffect.NavigateToConfirmSignUp }

        val code = ConfirmSignUpCodeViewModel(confirm.email, confirm.password, true, app.confirmSignUp, app.checkEmail, app.identify)
        val codeCommands = Commands(code)
        // A wrong code is marked and keeps the screen.
        code.sendEvent(ConfirmSignUpCodeAction.CodeEntered("000000"))
        waitFor { (code.currentState.confirmationCode == "000000").takeIf { it } }
        code.sendEvent(ConfirmSignUpCodeAction.ResendClicked)
        waitFor { code.currentState.invalidVerificationCode.takeIf { it } }
        code.sendEvent(ConfirmSignUpCodeAction.CodeEntered(app.pool.lastCodeSentTo(email)!!))
        waitFor { code.currentState.isSubmitEnabled().takeIf { it } }
        code.sendEvent(ConfirmSignUpCodeAction.ResendClicked)
        codeCommands.await { it as? ConfirmSignUpCodeViewModel.Action.Navigation.Next }

        val user = settings()
        assertEquals(email to "Ann", user.email to user.givenName)
        assertEquals(listOf(opt), user.consent?.marketingOptIns?.toList())
    }

    @Test
    fun `the first consent form saves the analytics and replay choices, then leads on`() {
        val email = app.account("Secret-pw1")
        app.signIn(email, "Secret-pw1")
        val form = MarketingSettingsViewModel(app.updateUserSettings, app.fetchUserSettings, app.trackOptStatus, app.trackedOptIds)
        val commands = Commands(form)
        // Analytics switched on, replay left off.
        form.sendEvent(MarketingSettingsEvent.NavigationEvent.Back)
        waitFor { form.currentState.firebaseChecked.takeIf { it } }
        form.sendEvent(MarketingSettingsEvent.Save)
        commands.await { it as? MarketingSettingsViewModel.Command.NavigationCommand.Back }
        assertEquals(true to false, settings().consent?.let { it.analytics to it.uxcam })
    }
}
