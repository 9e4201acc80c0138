/*
 * Validates form input with stateless checks for email addresses (using the Android email
 * pattern), names, six-digit codes and passwords. Password feedback takes two steps:
 * getPasswordConditions yields a flag and a message for each rule, and getUnMetPasswordConditions
 * joins the messages of the failing rules.
 */
package com.pg.victoria.ui.common.utils

import android.text.TextUtils
import android.util.Patterns

import com.pg.victoria.common.extensions.conditionMessages
import com.pg.victoria.common.extensions.updatePasswordConditions
import com.pg.victoria.common.extensions.validatePasswordRules

object FormValidator {

    object PasswordRules {
        val minPasswordLength = 8

        val passwordPatterns = listOf(
            ".{8,255}",
            ".*[a-z].*",
            ".*[A-Z].*",
            ".*[0-9].*",
            ".*[\\^\$*.\\[\\]{}()?\"!@#%&/\\\\,><':;|_~`=+\\- ].*"
        )
    }

    fun isValidEmail(email: String) = Patterns.EMAIL_ADDRESS.matcher(email).matches()

    /**
     * A null name counts as valid and is never too long, and an empty name also matches.
     */
    fun isValidName(name: String?) = name?.matches("""[\w ]*""".toRegex()) ?: true
    fun isNameTooLong(name: String?): Boolean = name?.let { it.length > 26 } ?: false

    /**
     * The lookahead and the final character class forbid a leading or trailing space, and the 7 to
     * 255 middle characters make the total length 8 to 256; any character outside the listed set
     * fails.
     */
    fun isValidPassword(password: String): Boolean =
        password.matches("(?=[^ ])(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9])(?=.*[\\^\$*.\\[\\]{}()?\"!@#%&/\\\\,><':;|_~`=+\\- ])[A-Za-z0-9^\$*.\\[\\]{}()?\"!@#%&\\/\\\\,><':;|_~`=+\\- ]{7,255}[A-Za-z0-9^\$*.\\[\\]{}()?\"!@#%&\\/\\\\,><':;|_~`=+\\-]\$".toRegex())

    // Pairs each password rule's result with its condition message
    fun getPasswordConditions(password: String): List<Pair<Boolean, String>> {
        val rulesValidation: List<Boolean> =
            PasswordRules.validatePasswordRules(password)
        val passwordConditions = mutableListOf<Pair<Boolean, String>>()

        // Results are matched to conditionMessages by position, so that list must have at least as
        // many entries as there are results.
        rulesValidation.forEachIndexed { index, isValidated ->
            passwordConditions.add(isValidated to conditionMessages[index])
        }
        return updatePasswordConditions(password, passwordConditions)
    }

    fun isSixDigitCode(code: String) =
        TextUtils.isDigitsOnly(code.trim()) && code.trim().count() == 6

    fun getUnMetPasswordConditions(requiredPasswordConditions: List<Pair<Boolean, String>>): String {
        val filtered = requiredPasswordConditions.filter { !it.first }
        val validationPendingText = filtered.joinToString("\n") { it.second }

        // Mark the joined unmet conditions as pending
        val unMetConditions = if (validationPendingText.isNotEmpty()) {
            "$validationPendingText Pending"
        } else {
            validationPendingText
        }

        return unMetConditions
    }

}
