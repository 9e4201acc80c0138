/*
 * Checks FormValidator's password rules as the list of (met, hint) pairs that
 * getPasswordConditions returns, with isValidPassword and getUnMetPasswordConditions checked on
 * the same inputs. Hints are compared with app strings, after Sydalio is initialised before each
 * test.
 */
package com.pg.victoria.ui.common.utils

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.pg.grooming.braun.ipl.R
import com.sydalio.android.Sydalio
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The password rules that the create-password and change-password screens show and check.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FormValidatorTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun startLocalization() = Sydalio.init(ApplicationProvider.getApplicationContext())

    @Test
    fun passwordConditionsListTheUnmetRulesAndFlagDisallowedCharacters() {
        val weak = FormValidator.getPasswordConditions("abcdefgh")
        // Eight lowercase letters meet only the first two of the five rules.
        assertEquals(listOf(true, true, false, false, false), weak.map { it.first })
        assertFalse(FormValidator.isValidPassword("abcdefgh"))
        // The unmet hints come in rule order, one per line, with " Pending" appended after the
        // last.
        assertEquals(
            listOf(
                app.getString(R.string.password_password_hint_third_condition),
                app.getString(R.string.password_password_hint_fourth_condition),
                app.getString(R.string.password_password_hint_fifth_condition)
            ).joinToString("\n") + " Pending",
            FormValidator.getUnMetPasswordConditions(weak)
        )

        assertTrue(FormValidator.getPasswordConditions("Abcdefg1!").all { it.first })
        assertTrue(FormValidator.isValidPassword("Abcdefg1!"))

        // A character outside the allowed set fails the fifth rule, whose hint then lists the set.
        val foreign = FormValidator.getPasswordConditions("Abcdefg1!é")
        assertFalse(foreign[4].first)
        // The failing fifth hint is that rule's string, a colon and a space, then the allowed set.
        assertTrue(foreign[4].second.startsWith(app.getString(R.string.password_password_hint_fifth_condition) + ": "))
        // One disallowed character fails the whole password even though every other rule holds.
        assertFalse(FormValidator.isValidPassword("Abcdefg1!é"))
    }
}
