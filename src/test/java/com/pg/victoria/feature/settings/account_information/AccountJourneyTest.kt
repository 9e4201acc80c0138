package com.pg.victoria.feature.settings.account_information

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.performTextReplacement
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.domain.feature.authentication.repository.AuthRepository
import com.pg.victoria.feature.login.type
import com.pg.victoria.model.result.Result
import com.pg.victoria.start.AppRig
import com.pg.victoria.stubs.LocalCloud
import com.pg.victoria.stubs.userpool.LocalUserPool
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.UUID

/**
 * J13: the account page, reached through the settings tab: its email, changed with the mailed code, its
 * password changed, then log out; and the account deleted. Both end on the welcome screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AccountJourneyTest {
    @get:Rule(order = 0)
    val app = AppRig()


    companion object {
        @JvmStatic
        @BeforeClass
        fun hosts() = AppRig.startHosts()
    }

    private fun enabled(tag: Int) = hasTestTag(app.string(tag)) and isEnabled()

    /** A signed-in user's account page, from the app's start through the settings tab; returns the email. */
    private fun openAccount(): String = app.signedInUser().also { email ->
        app.launch()
        app.tap(R.string.test_tag_button_bottom_navigation_settings, 60_000)
        // Each tap that opens another page waits until its control is gone, so the next is not looked up on the old page.
        app.tap(R.string.test_tag_item_go_account_information, leaves = true)
        app.awaitText(email)
    }

    @Test
    fun `the account changes its email with the code mailed to the new one and its password, then logs out to welcome`() {
        openAccount()
        app.tap(R.string.test_tag_button_go_email, leaves = true)
        val newEmail = "n${UUID.randomUUID()}@mail.test"
        app.type(R.string.test_tag_input_email, newEmail)
        app.tap(enabled(R.string.test_tag_button_continue), leaves = true)
        val code = app.waitFor { LocalUserPool.getInstance().lastCodeSentTo(newEmail) }
        app.awaitNode(hasSetTextAction()).performTextReplacement(code)
        app.tap(enabled(R.string.test_tag_button_confirm), leaves = true)
        // Back on the account page (the code page names the new email too), which shows the new email as stored.
        app.awaitTag(R.string.test_tag_button_log_out)
        app.awaitText(newEmail)
        app.waitFor { app.storedSettings().email.takeIf { it == newEmail } }

        app.tap(R.string.test_tag_button_go_password, leaves = true)
        app.tap(R.string.test_tag_button_go_change_password, leaves = true)
        app.type(R.string.test_tag_input_current_password, "secret-pw1")
        app.type(R.string.test_tag_input_new_password, "Newer-pw2")
        app.type(R.string.test_tag_input_confirm_password, "Newer-pw2")
        app.tap(enabled(R.string.test_tag_button_continue), leaves = true)
        app.tap(R.string.test_tag_button_back, leaves = true)

        app.tap(R.string.test_tag_button_log_out, leaves = true)
        // The start routes the signed-out user to the welcome screen.
        app.awaitTag(R.string.test_tag_button_sign_up, 60_000)
        assertFalse(runBlocking(Dispatchers.IO) { app.get<AuthRepository>().isSignedIn() })
        assertTrue(app.signIn(newEmail, "Newer-pw2") is Result.Success)
    }

    @Test
    @Config(qualifiers = "w320dp-h891dp") // wider, Robolectric's measure of the dialog holding the password field never comes to rest
    fun `deleting the account with its password marks it in the cloud and ends on welcome`() {
        openAccount()
        val consumerId = app.storedSettings().consumerId.toString()
        app.tap(R.string.test_tag_button_delete_account)
        app.type(R.string.test_tag_input_password, "secret-pw1")
        app.tap(enabled(R.string.test_tag_button_delete_account) and hasAnyAncestor(isDialog()), leaves = true)
        app.awaitTag(R.string.test_tag_button_sign_up, 60_000)
        assertNotNull(LocalCloud.backend.users[consumerId]!!["markedForDeletion"])
    }
}
