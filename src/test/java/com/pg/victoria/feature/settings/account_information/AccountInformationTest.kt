/*
 * Drives the account page and its change-email, confirm-code and change-password flows through
 * their view models, against an OnboardingApp whose user pool and cloud back end can be read
 * directly. Each test instance creates and signs in one account, whose address is kept in email.
 * The tests send events, wait on currentState and read the resulting navigation through Commands.
 * Outcomes are checked outside the view models: by signing in again, by the code the pool last
 * sent, by the user record in the cloud and by the auth state.
 */
package com.pg.victoria.feature.settings.account_information

import android.app.Application
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.feature.login.Commands
import com.pg.victoria.feature.login.OnboardingApp
import com.pg.victoria.feature.login.waitFor
import com.pg.victoria.feature.settings.account_information.account_information.AccountInformationAction
import com.pg.victoria.feature.settings.account_information.account_information.AccountInformationViewModel
import com.pg.victoria.feature.settings.account_information.account_information.AccountInformationViewModel.ViewEffect.NavigationEffect
import com.pg.victoria.feature.settings.account_information.change_email.ChangeEmailAction
import com.pg.victoria.feature.settings.account_information.change_email.ChangeEmailViewModel
import com.pg.victoria.feature.settings.account_information.change_password.ChangePasswordEvent
import com.pg.victoria.feature.settings.account_information.change_password.ChangePasswordViewModel
import com.pg.victoria.feature.settings.account_information.confirm_code.ConfirmEmailChangeCodeViewModel
import com.pg.victoria.feature.settings.account_information.confirm_code.ConfirmEmailChangeState
import com.pg.victoria.model.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.UUID

/** J13: the account page's name and email, change email with its code, change password, log out, delete the account. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountInformationTest {
    private val app = OnboardingApp()
    /**
     * signIn runs while the field is initialised, so each test starts signed in with password
     * Secret-pw1. JUnit builds a new instance, and so a new account, for each test.
     */
    private val email = app.account("Secret-pw1").also { app.signIn(it, "Secret-pw1") }

    @After
    fun tearDown() = app.close()

    /**
     * Each account-page test builds its own view model from the same app use cases.
     */
    private fun account() = AccountInformationViewModel(app.getAuthState, app.fetchUserSettings, app.changePassword, app.logOut, app.internet)

    @Test
    fun `the email changes once the code mailed to the new address is entered`() {
        // A second registered account supplies an email that is already taken.
        val taken = app.account("Other-pw1")
        val change = ChangeEmailViewModel(app.updateEmail, app.internet)
        val changeCommands = Commands(change)
        change.sendEvent(ChangeEmailAction.EmailEntered(taken))
        // The state is polled until it holds the entered email before the next event, so later
        // events act on the updated state.
        waitFor { (change.currentState.email == taken).takeIf { it } }
        // As the wait below shows, ErrorDismissed submits the entered address here, and the taken
        // address sets isEmailTaken.
        change.sendEvent(ChangeEmailAction.ErrorDismissed)
        waitFor { change.currentState.validationError.isEmailTaken.takeIf { it } }

        // A random UUID makes the new address unique on every run.
        val newEmail = "n${UUID.randomUUID()}@mail.test"
        change.sendEvent(ChangeEmailAction.EmailEntered(newEmail))
        waitFor { change.currentState.isSubmitEnabled.takeIf { it } }
        change.sendEvent(ChangeEmailAction.ErrorDismissed)
        // The success effect carries the address the code was sent to, and the confirm view model
        // is built with it.
        val requested = changeCommands.await { it as? ChangeEmailViewModel.ChangeEmailEffect.Navigation.EmailChangeSuccess }

        val confirm = ConfirmEmailChangeCodeViewModel(
            requested.email, app.confirmEmailChange, app.deleteAccount, app.identify, app.fetchUserSettings, app.trackOptStatus, app.internet,
        )
        val confirmCommands = Commands(confirm)
        // A wrong code is entered first; Back then submits it, which sets invalidVerificationCode.
        confirm.sendEvent(ConfirmEmailChangeState.CodeChanged("000000"))
        waitFor { (confirm.currentState.confirmationCode == "000000").takeIf { it } }
        confirm.sendEvent(ConfirmEmailChangeState.Back)
        waitFor { confirm.currentState.invalidVerificationCode.takeIf { it } }
        // The real code is the pool's last code for the new address; the !! fails the test if none
        // was sent.
        confirm.sendEvent(ConfirmEmailChangeState.CodeChanged(app.pool.lastCodeSentTo(newEmail)!!))
        // Entering another code clears the invalid flag before that code is submitted.
        waitFor { (!confirm.currentState.invalidVerificationCode).takeIf { it } }
        confirm.sendEvent(ConfirmEmailChangeState.Back)
        confirmCommands.await { it as? ConfirmEmailChangeCodeViewModel.ConfirmEmailChangeEffect.NavigationEffect.NavigateToSuccess }

        // The settings now hold the new address, and the unchanged password signs in with it.
        assertEquals(newEmail, runBlocking { app.fetchUserSettings.executeNoParams().first().email })
        assertTrue(app.signIn(newEmail, "Secret-pw1") is Result.Success)
    }

    @Test
    fun `the password changes only with the current one`() {
        val change = ChangePasswordViewModel(app.changePassword, app.internet)
        val commands = Commands(change)
        // The current and new passwords are each confirmed in state before Back submits them. A
        // wrong current password only sets isPasswordIncorrect.
        change.sendEvent(ChangePasswordEvent.CurrentPasswordChanged("Wrong-pw1"))
        waitFor { (change.currentState.currentPassword == "Wrong-pw1").takeIf { it } }
        change.sendEvent(ChangePasswordEvent.NewPasswordChanged("Newer-pw2"))
        waitFor { (change.currentState.newPassword == "Newer-pw2").takeIf { it } }
        change.sendEvent(ChangePasswordEvent.Back)
        waitFor { change.currentState.isPasswordIncorrect.takeIf { it } }

        change.sendEvent(ChangePasswordEvent.CurrentPasswordChanged("Secret-pw1"))
        // Changing the current password clears the error flag.
        waitFor { (!change.currentState.isPasswordIncorrect).takeIf { it } }
        change.sendEvent(ChangePasswordEvent.Back)
        commands.await { it as? ChangePasswordViewModel.ChangePasswordAction.Navigation.PasswordChangedSuccess }
        // The account's original email now signs in only through the new password being accepted.
        assertTrue(app.signIn(email, "Newer-pw2") is Result.Success)
    }

    @Test
    fun `deleting the account asks for the password, marks the user in the cloud and leads to sign in`() {
        // The consumer id is read while still signed in, because the cloud's user record is looked
        // up by it after deletion.
        val consumerId = runBlocking { app.fetchUserSettings.executeNoParams().first().consumerId }
        val page = account()
        val commands = Commands(page)
        waitFor { (page.currentState.email == email).takeIf { it } }
        page.sendEvent(AccountInformationAction.ConfirmRequested)
        waitFor { page.currentState.isDeleteAccountDialogVisible.takeIf { it } }
        // Here EmailEntered fills the dialog's password field, as the wait on
        // currentState.password shows, and PasswordEntered submits it.
        page.sendEvent(AccountInformationAction.EmailEntered("Wrong-pw1"))
        waitFor { (page.currentState.password == "Wrong-pw1").takeIf { it } }
        page.sendEvent(AccountInformationAction.PasswordEntered("Wrong-pw1"))
        waitFor { page.currentState.showsPasswordError.takeIf { it } }
        // A wrong password leaves the cloud record without markedForDeletion.
        assertFalse(app.cloud.backend.users[consumerId.toString()]!!.containsKey("markedForDeletion"))

        page.sendEvent(AccountInformationAction.EmailEntered("Secret-pw1"))
        waitFor { page.currentState.isSubmitEnabled.takeIf { it } }
        page.sendEvent(AccountInformationAction.PasswordEntered("Secret-pw1"))
        commands.await { it as? NavigationEffect.NavigateToLogin }
        // The correct password marks the user in the cloud; only the presence of the key is
        // checked.
        assertNotNull(app.cloud.backend.users[consumerId.toString()]!!["markedForDeletion"])
    }

    @Test
    fun `logging out clears the account and leads to sign in`() {
        val page = account()
        val commands = Commands(page)
        waitFor { (page.currentState.email == email).takeIf { it } }
        // CancelRequested logs out here, as the NavigateToLogin effect and the signed-out auth
        // state show.
        page.sendEvent(AccountInformationAction.CancelRequested)
        commands.await { it as? NavigationEffect.NavigateToLogin }
        assertFalse(runBlocking(Dispatchers.IO) { app.auth.isSignedIn() })
    }
}
