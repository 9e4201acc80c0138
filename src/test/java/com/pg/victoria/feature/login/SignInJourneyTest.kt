package com.pg.victoria.feature.login

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.performTextReplacement
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.domain.feature.authentication.repository.AuthRepository
import com.pg.victoria.model.result.Result
import com.pg.victoria.start.AppJourney
import com.pg.victoria.stubs.userpool.LocalUserPool
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.UUID

/** J07 welcome and J08 sign in (after a wrong password's error; an unconfirmed account's code), J10 forgot password, from the app's start. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SignInJourneyTest : AppJourney() {
    private fun enabled(tag: Int) = hasTestTag(app.string(tag)) and isEnabled()

    @Test
    fun `welcome, a wrong password shows its error, then the right one logs in and the start takes an IPL5 user home`() {
        val email = app.signedInUser(password = "secret-pw1")
        // Signed out as the account screen does it: credentials and local data cleared.
        runBlocking(Dispatchers.IO) { app.get<AuthRepository>().logOut() }
        app.launch()
        app.tap(R.string.test_tag_button_log_in, 60_000, leaves = true)
        app.type(R.string.test_tag_input_email, email)
        app.type(R.string.test_tag_input_password, "wrong-pw9")
        app.tap(enabled(R.string.test_tag_button_primary))
        // The error label is merged into the password field's node.
        val error = hasTestTag(app.string(R.string.test_tag_error_invalid_password))
        app.awaitNode(error, unmerged = true)
        app.type(R.string.test_tag_input_password, "secret-pw1")
        // Editing the password clears its error: the view model holds the new password.
        app.compose.waitUntil(30_000) { app.compose.onAllNodes(error, useUnmergedTree = true).fetchSemanticsNodes().isEmpty() }
        // The button drops a tap within 600 ms of its last one (the app's debouncedClick): the user takes that moment.
        Thread.sleep(700)
        app.tap(enabled(R.string.test_tag_button_primary), 60_000, leaves = true)
        app.awaitTag(R.string.test_tag_button_bottom_navigation_plan, 60_000)
    }

    @Test
    fun `an unconfirmed account signing in is mailed a new code and shown the code page`() {
        val email = "u${UUID.randomUUID()}@mail.test"
        runBlocking(Dispatchers.IO) { app.get<AuthRepository>().signUp(email, "secret-pw1", "Ann", null, null) }
        val first = LocalUserPool.getInstance().lastCodeSentTo(email)
        app.launch()
        app.tap(R.string.test_tag_button_log_in, 60_000, leaves = true)
        app.type(R.string.test_tag_input_email, email)
        app.type(R.string.test_tag_input_password, "secret-pw1")
        app.tap(enabled(R.string.test_tag_button_primary))
        app.tapText(app.string(R.string.action_send_code), leaves = true)
        app.waitFor { LocalUserPool.getInstance().lastCodeSentTo(email)?.takeIf { it != first } }
        app.awaitText(app.string(R.string.confirm_code_resend_button))
    }

    @Test
    fun `forgot password mails a code, the code and a new password reset it, and the new one signs in`() {
        val email = app.account("secret-pw1")
        app.launch()
        app.tap(R.string.test_tag_button_log_in, 60_000, leaves = true)
        // Each tap that opens the next screen waits until the old one is gone, so no field of the outgoing screen is typed into.
        app.tapText(app.string(R.string.login_button_forgotten_password), substring = true, leaves = true)
        app.type(R.string.test_tag_input_email, email)
        app.tap(enabled(R.string.test_tag_button_primary), leaves = true)
        app.type(R.string.test_tag_input_password, "Newer-pw2")
        val code = app.waitFor { LocalUserPool.getInstance().lastCodeSentTo(email) }
        app.awaitNode(hasSetTextAction()).performTextReplacement(code)
        app.tap(enabled(R.string.test_tag_button_primary), leaves = true)
        // The start routing runs again and, with nobody signed in, shows the welcome screen.
        app.awaitTag(R.string.test_tag_button_sign_up, 60_000)
        assertTrue(app.signIn(email, "Newer-pw2") is Result.Success)
    }
}
