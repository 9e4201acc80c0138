package com.pg.victoria.feature.settings.account_information

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextReplacement
import com.amazonaws.mobile.client.UserState
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.domain.feature.authentication.repository.AuthRepository
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.feature.login.type
import com.pg.victoria.start.AppRig
import com.pg.victoria.stubs.userpool.LocalUserPool
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.UUID

/** J13: the account page, reached through the settings tab: its email, changed with the mailed code, then log out. */
@RunWith(RobolectricTestRunner::class)
class AccountJourneyTest {
    @get:Rule(order = 0)
    val app = AppRig()


    companion object {
        @JvmStatic
        @BeforeClass
        fun hosts() = AppRig.startHosts()
    }

    @Test
    fun `the account shows the email, changes it with the code mailed to the new one, and logs out`() {
        val email = app.signedInUser()
        app.launch()
        app.awaitTag(R.string.test_tag_button_bottom_navigation_settings, 60_000)
        app.click(R.string.test_tag_button_bottom_navigation_settings)
        app.tap(R.string.test_tag_item_go_account_information)
        app.awaitText(email)
        app.tap(R.string.test_tag_button_go_email)
        val newEmail = "n${UUID.randomUUID()}@mail.test"
        app.type(R.string.test_tag_input_email, newEmail)
        app.tap(R.string.test_tag_button_continue)
        val code = app.waitFor { LocalUserPool.getInstance().lastCodeSentTo(newEmail) }
        app.awaitTag(R.string.test_tag_button_confirm)
        app.compose.onAllNodes(hasSetTextAction())[0].performTextReplacement(code)
        app.tap(R.string.test_tag_button_confirm)
        app.awaitText(newEmail)
        assertEquals(newEmail, runBlocking(Dispatchers.IO) { app.get<FetchUserSettingsUseCase>().executeNoParams().first().email })

        app.tap(R.string.test_tag_button_log_out)
        app.waitFor { LocalUserPool.getInstance().currentUserState().userState.takeIf { it == UserState.SIGNED_OUT } }
        assertFalse(runBlocking(Dispatchers.IO) { app.get<AuthRepository>().isAccountVerified() })
    }
}
