package com.pg.victoria.feature.settings.account_information

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.performTextReplacement
import com.amazonaws.mobile.client.AWSMobileClient
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.domain.feature.authentication.repository.AuthRepository
import com.pg.victoria.feature.login.type
import com.pg.victoria.start.AppRig
import com.pg.victoria.stubs.userpool.LocalUserPool
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.UUID

/** J13: the account page, reached through the settings tab: its email, changed with the mailed code, then log out. */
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

    @Test
    fun `the account shows the email, changes it with the code mailed to the new one, and logs out`() {
        val email = app.signedInUser()
        app.launch()
        app.tap(R.string.test_tag_button_bottom_navigation_settings, 60_000)
        // Each tap that opens another page waits until its control is gone, so the next is not looked up on the old page.
        app.tap(R.string.test_tag_item_go_account_information, leaves = true)
        app.awaitText(email)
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

        app.tap(R.string.test_tag_button_log_out)
        app.waitFor { AWSMobileClient.getInstance().takeIf { !it.isSignedIn } }
        assertFalse(runBlocking(Dispatchers.IO) { app.get<AuthRepository>().isAccountVerified() })
    }
}
