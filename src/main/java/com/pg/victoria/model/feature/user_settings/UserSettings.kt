/*
 * Holds a user's profile and setup state as one immutable value, and the non-null flags take their
 * defaults from the companion constants. Derived properties read the consent data so that null
 * never reaches callers.
 */
package com.pg.victoria.model.feature.user_settings

import com.pg.victoria.model.feature.device_setup.DeviceModel
import com.pg.victoria.model.feature.treatment.Head
import java.util.UUID

data class UserSettings(
    val email: String? = null,
    val termsAndConditions: Boolean = TERMS_AND_CONDITIONS_DEFAULT_VALUE,
    val givenName: String? = null,
    val familyName: String? = null,
    val timezone: Double? = null,
    val country: String? = null,
    val consumerId: UUID? = null,
    val gender: Gender? = null,
    val ownedHeads: List<Head>? = null,
    val skinTestData: List<SkinTestData>? = null,
    val skinCompatibilityCompleted: Boolean = SKIN_COMPATIBILITY_COMPLETED_DEFAULT_VALUE,
    val shouldDisplayTutorial: Boolean = SHOULD_DISPLAY_TUTORIAL_DEFAULT_VALUE,
    val consent: UserConsent? = null,
    val deviceType: DeviceModel? = null,
    val skippedWifi: Boolean = SKIPPED_WIFI_DEFAULT_VALUE,
) {

    companion object {
        const val TERMS_AND_CONDITIONS_DEFAULT_VALUE = false

        const val SKIN_COMPATIBILITY_COMPLETED_DEFAULT_VALUE = false
        const val SHOULD_DISPLAY_TUTORIAL_DEFAULT_VALUE = true
        const val SKIPPED_WIFI_DEFAULT_VALUE = false
    }

    /**
     * Empty when either the consent or its opt-in set is null.
     */
    val enabledOptIds: Set<String>
        get() = consent?.marketingOptIns.orEmpty()

    /**
     * Comparing with true turns a null consent or a null flag into false, and the UX flag below
     * works the same way.
     */
    val isFirebaseAnalyticsEnabled: Boolean
        get() = consent?.analytics == true

    val isUxCamEnabled: Boolean
        get() = consent?.uxcam == true
}
