/*
 * Serializable shape of the stored user survey, holding treatment plans and skin tests as DTOs
 * while gender and consent use model types directly.
 */
package com.pg.victoria.data.feature.user_settings.dto

import com.pg.victoria.model.feature.user_settings.Gender
import com.pg.victoria.model.feature.user_settings.UserConsent
import kotlinx.serialization.Serializable

/**
 * When decoding, absent keys take these defaults, so a payload without shouldDisplayTutorial shows
 * the tutorial.
 */
@Serializable
data class UserSurveyDto(
    val gender: Gender? = null,
    val ownedHeads: List<String>? = null,
    val treatmentPlans: List<TreatmentPlanDto>? = null,
    val skinTestData: List<SkinTestDataDto>? = null,
    val skinCompatibilityCompleted: Boolean = false,
    val shouldDisplayTutorial: Boolean = true,
    val consent: UserConsent? = null,
    val deviceType: String? = null,
    val skippedWifi: Boolean = false
)
