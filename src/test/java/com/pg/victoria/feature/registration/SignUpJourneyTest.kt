package com.pg.victoria.feature.registration

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.feature.login.type
import com.pg.victoria.model.feature.device_setup.DeviceModel
import com.pg.victoria.start.AppJourney
import com.pg.victoria.stubs.userpool.LocalUserPool
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.UUID

/** J09 sign up and J11 the first consent form, from the app's start. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SignUpJourneyTest : AppJourney() {
    private fun enabled(tag: Int) = hasTestTag(app.string(tag)) and isEnabled()

    /** Clicks the [index]th of the checkboxes (they share one tag). */
    private fun check(index: Int) {
        val boxes = app.compose.onAllNodes(hasTestTag(app.string(R.string.test_tag_button_privacy_policy)))
        app.compose.waitUntil(30_000) { boxes.fetchSemanticsNodes().size > index }
        runCatching { boxes[index].performScrollTo() }
        boxes[index].performClick()
        app.compose.waitForIdle()
    }

    /** From the start through the sign-up form (name, password, terms, the first opt-in) to the code page; returns the mailed code. */
    private fun signUpToCode(email: String): String {
        app.launch()
        // The sign-up's first page reads the sync's status only until it resumes, and its Next goes on only after
        // a successful sync: opened while the sync still runs, its Next drops every tap.
        app.awaitContentSynchronised()
        app.tap(R.string.test_tag_button_sign_up, 60_000, leaves = true)
        app.type(R.string.test_tag_input_first_name, "Ann")
        app.type(R.string.test_tag_input_email, email)
        app.tap(enabled(R.string.test_tag_button_next), leaves = true)
        app.type(R.string.test_tag_input_password, "Secret-pw1")
        check(0) // the terms: their notice opens and is accepted
        app.tap(R.string.test_tag_button_accept, leaves = true)
        check(1) // the first marketing opt-in
        app.tap(enabled(R.string.test_tag_button_create_account), leaves = true)
        val code = app.waitFor { LocalUserPool.getInstance().lastCodeSentTo(email) }
        app.awaitText(app.string(R.string.confirm_code_resend_button))
        return code
    }

    @Test
    fun `sign up with name, password, terms and an opt-in, then the mailed code, goes home`() {
        val email = "s${UUID.randomUUID()}@mail.test"
        val code = signUpToCode(email)
        app.awaitNode(hasSetTextAction()).performTextReplacement(code)
        app.tap(enabled(R.string.test_tag_button_primary), leaves = true)
        app.awaitTag(R.string.test_tag_button_bottom_navigation_plan, 60_000)
        val user = app.waitFor { app.storedSettings().takeIf { it.email == email } }
        assertEquals(email to "Ann", user.email to user.givenName)
        assertEquals(1, user.consent?.marketingOptIns?.size)
    }

    @Test
    fun `a wrong confirmation code shows its error and stays on the code page`() {
        val code = signUpToCode("s${UUID.randomUUID()}@mail.test")
        app.awaitNode(hasSetTextAction()).performTextReplacement(code.map { '0' + (it - '0' + 1) % 10 }.joinToString(""))
        app.tap(enabled(R.string.test_tag_button_primary))
        app.awaitText(app.string(R.string.confirm_code_error))
        app.awaitText(app.string(R.string.confirm_code_resend_button))
    }

    @Test
    fun `the first consent form stores the analytics choice, then the start goes on home`() {
        val email = app.account("secret-pw1")
        app.signIn(email, "secret-pw1")
        app.settings { copy(deviceType = DeviceModel.IPL5) }
        app.launch()
        app.awaitTag(R.string.test_tag_button_continue, 60_000)
        check(0) // analytics on, replay left off
        app.tap(R.string.test_tag_button_continue, leaves = true)
        app.awaitTag(R.string.test_tag_button_bottom_navigation_plan, 60_000)
        assertEquals(true to false, app.waitFor { app.storedSettings().consent }.let { it.analytics to it.uxcam })
    }
}
