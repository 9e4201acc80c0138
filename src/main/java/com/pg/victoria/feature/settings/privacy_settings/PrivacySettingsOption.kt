/*
 * Closed set of privacy-settings actions, so a when over PrivacySettingsOption can be exhaustive
 * with no else branch. All cases but two are singleton objects.
 */
package com.pg.victoria.feature.settings.privacy_settings

import com.pg.victoria.core.CoreBase

sealed class PrivacySettingsOption : CoreBase {
    object BackClicked : PrivacySettingsOption()
    object CellularDownloadToggled : PrivacySettingsOption()
    object FirebaseDialogDismissed : PrivacySettingsOption()
    object FirebaseDialogRequested : PrivacySettingsOption()
    object FirebaseToggled : PrivacySettingsOption()
    object MarketingDialogDismissed : PrivacySettingsOption()
    /**
     * Plain class, not a data class, so two instances with equal optId are not equal: match by
     * type and read optId rather than comparing instances.
     */
    class MarketingOptInfoClicked(val optId: String) : PrivacySettingsOption()
    class MarketingOptToggled(val optId: String) : PrivacySettingsOption()
    object SaveClicked : PrivacySettingsOption()
    object ResearchToggled : PrivacySettingsOption()
    object UxCamDialogDismissed : PrivacySettingsOption()
    object UxCamDialogRequested : PrivacySettingsOption()
    object UxCamToggled : PrivacySettingsOption()
}
