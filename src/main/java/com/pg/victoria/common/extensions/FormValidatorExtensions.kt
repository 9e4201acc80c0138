/*
 * Password-form helpers on FormValidator: validatePasswordRules tests the password against each
 * pattern, updatePasswordConditions rewrites the fifth condition when disallowed characters
 * appear, and conditionMessages supplies its texts.
 */
package com.pg.victoria.common.extensions

import android.content.res.Resources
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.ui.common.utils.FormValidator

fun FormValidator.updatePasswordConditions(
    password: String,
    updatedConditions: MutableList<Pair<Boolean, String>>,
): List<Pair<Boolean, String>> {
    // Matches when at least one character lies outside letters, digits and the listed symbols: "ab
    // c1" matches because of the space, while "" and "abc1!" do not.
    val invalidCharsRegex = Regex(".*[^a-zA-Z0-9^\$*.\\[\\]{}()?\"!@#%&/,><':;|_~`=+\\-\$\\\\].*")

    // The list needs at least five entries; it is mutated in place and returned. Slot 4 becomes
    // false with message 5 on a disallowed character, otherwise it keeps its flag with message 4.
    return updatedConditions.apply {
        if (invalidCharsRegex.matches(password)) {
            updatedConditions[4] = false to conditionMessages[5]
        } else {
            updatedConditions[4] = updatedConditions[4].first to conditionMessages[4]
        }
    }
}

val FormValidator.conditionMessages: List<String>
    get() {
        val systemResources = Resources.getSystem()
        return listOf(
            com.sydalio.android.c.c(systemResources, R.string.password_password_hint_first_condition),
            com.sydalio.android.c.c(systemResources, R.string.password_password_hint_second_condition),
            com.sydalio.android.c.c(systemResources, R.string.password_password_hint_third_condition),
            com.sydalio.android.c.c(systemResources, R.string.password_password_hint_fourth_condition),
            com.sydalio.android.c.c(systemResources, R.string.password_password_hint_fifth_condition),
            com.sydalio.android.c.c(systemResources, R.string.password_password_hint_fifth_condition) + ": ^\$*.[]{}()?\"!@#%&;/\\,':|_~=+-"
        )
    }

/**
 * Yields one Boolean per pattern, in order; matches requires the whole password to fit the
 * pattern.
 */
fun FormValidator.PasswordRules.validatePasswordRules(password: String) = this.passwordPatterns.map { passwordRule ->
    Regex(passwordRule).matches(password)
}
