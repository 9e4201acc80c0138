package com.pg.victoria.feature.settings.privacy_settings

import com.pg.victoria.core.CoreBase

/**
 * Closed set of privacy options, so a when over it needs no else branch; adding a subtype breaks
 * such whens until handled.
 */
sealed class PrivacySettingsOption : CoreBase {
    object PrivacyOption2 : PrivacySettingsOption()
    object PrivacyOption3 : PrivacySettingsOption()
    object PrivacyOption4 : PrivacySettingsOption()
    object PrivacyOption5 : PrivacySettingsOption()
    object PrivacyOption6 : PrivacySettingsOption()
    object PrivacyOption7 : PrivacySettingsOption()
    /**
     * Plain class, not a data class: two instances with equal optId are not equal, so compare
     * optId directly.
     */
    class PrivacyOptionWithId8(val optId: String) : PrivacySettingsOption()
    class PrivacyOptionWithId9(val optId: String) : PrivacySettingsOption()
    object PrivacyOption10 : PrivacySettingsOption()
    object PrivacyOption11 : PrivacySettingsOption()
    object PrivacyOption12 : PrivacySettingsOption()
    object PrivacyOption13 : PrivacySettingsOption()
    object PrivacyOption14 : PrivacySettingsOption()
}
