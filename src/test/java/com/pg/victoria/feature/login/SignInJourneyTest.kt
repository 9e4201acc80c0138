package com.pg.victoria.feature.login

import com.pg.grooming.braun.ipl.R
import com.pg.victoria.domain.feature.authentication.repository.AuthRepository
import com.pg.victoria.model.result.Result
import com.pg.victoria.start.AppRig
import com.pg.victoria.stubs.userpool.LocalUserPool
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import org.junit.Assert.assertTrue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J07 welcome and J08 sign in, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class SignInJourneyTest {
    @get:Rule(order = 0)
    val app = AppRig()


    companion object {
        @JvmStatic
        @BeforeClass
        fun hosts() = AppRig.startHosts()
    }

    @Test
    fun `welcome, log in, and the start routing takes an IPL5 user who gave consent home`() {
        val email = app.signedInUser(password = "secret-pw1")
        // Signed out as the account screen does it: credentials and local data cleared.
        runBlocking(Dispatchers.IO) { app.get<AuthRepository>().restoreSession() }
        app.launch()
        app.awaitTag(R.string.test_tag_button_log_in, 60_000)
        app.click(R.string.test_tag_button_log_in)
        app.type(R.string.test_tag_input_email, email)
        app.type(R.string.test_tag_input_password, "secret-pw1")
        app.tap(R.string.test_tag_button_primary)
        app.awaitTag(R.string.test_tag_button_bottom_navigation_plan, 60_000)
    }

    @Test
    fun `forgot password mails a code, the code and a new password reset it, and the new one signs in`() {
        val email = app.account("secret-pw1")
        app.launch()
        app.awaitTag(R.string.test_tag_button_log_in, 60_000)
        app.click(R.string.test_tag_button_log_in)
        app.awaitText(app.string(R.string.login_button_forgotten_password)).performScrollTo().performClick()
        app.type(R.string.test_tag_input_email, email)
        app.tap(R.string.test_tag_button_primary)
        app.type(R.string.test_tag_input_password, "Newer-pw2")
        val code = app.waitFor { LocalUserPool.getInstance().lastCodeSentTo(email) }
        app.compose.onAllNodes(hasSetTextAction())[0].performTextReplacement(code)
        app.tap(R.string.test_tag_button_primary)
        // The start routing runs again and, with nobody signed in, shows the welcome screen.
        app.awaitTag(R.string.test_tag_button_sign_up, 60_000)
        assertTrue(app.signIn(email, "Newer-pw2") is Result.Success)
    }
}
