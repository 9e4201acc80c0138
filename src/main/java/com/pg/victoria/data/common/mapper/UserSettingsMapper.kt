/*
 * Builds the profile request input from a UserSettings model. Plain profile fields are set on the
 * UserProfileInput builder directly. Survey-related fields go through createUserSurveyDto into a
 * UserSurveyDto, which is then encoded as one JSON string. Heads are reduced to their hex values,
 * and treatment plans and skin test entries are converted with toDto.
 */
package com.pg.victoria.data.common.mapper

import com.pg.victoria.data.feature.user_settings.dto.UserSurveyDto
import com.pg.victoria.data.feature.user_settings.dto.toDto
import com.pg.victoria.model.feature.treatment.Head
import com.pg.victoria.model.feature.treatment_plan.TreatmentPlan
import com.pg.victoria.model.feature.user_settings.Gender
import com.pg.victoria.model.feature.user_settings.SkinTestData
import com.pg.victoria.model.feature.user_settings.UserConsent
import com.pg.victoria.model.feature.user_settings.UserSettings
import com.pg.victoria.type.UserProfileInput
import kotlinx.serialization.json.Json

/**
 * Null email, names and timezone are skipped rather than set. Treatment plans come from the caller
 * because they are not read from the settings.
 */
fun UserSettings.toUserSettingsProto(treatmentPlans: List<TreatmentPlan>?): UserProfileInput {
    val builder = UserProfileInput.builder()
    email?.let { builder.email(it) }
    builder.termsAndConditions(termsAndConditions)
    givenName?.let { builder.givenName(it) }
    familyName?.let { builder.familyName(it) }
    timezone?.let { builder.timezone(it.toDouble()) }
    // The whole survey travels as a single serialized JSON string field. The device type is sent
    // by its cloudName, or null when no device type is set.
    builder.userSurvey(
        Json.encodeToString(
            UserSurveyDto.serializer(),
            createUserSurveyDto(
                gender,
                ownedHeads,
                treatmentPlans,
                skinTestData,
                skinCompatibilityCompleted,
                shouldDisplayTutorial,
                consent,
                deviceType?.cloudName,
                skippedWifi
            )
        )
    )
    return builder.build()
}

fun createUserSurveyDto(
    gender: Gender?,
    ownedHeads: List<Head>?,
    treatmentPlans: List<TreatmentPlan>?,
    skinTestData: List<SkinTestData>?,
    skinCompatibilityCompleted: Boolean,
    shouldDisplayTutorial: Boolean,
    userConsent: UserConsent?,
    deviceType: String?,
    skippedWifi: Boolean
): UserSurveyDto {
    // A null list stays null and an empty list maps to an empty list, so the two cases remain
    // distinct in the DTO.
    return UserSurveyDto(
        gender = gender,
        ownedHeads = ownedHeads?.map { it.hex },
        treatmentPlans = treatmentPlans?.map { it.toDto() },
        skinTestData = skinTestData?.map { it.toDto() },
        skinCompatibilityCompleted = skinCompatibilityCompleted,
        shouldDisplayTutorial = shouldDisplayTutorial,
        consent = userConsent,
        deviceType = deviceType,
        skippedWifi = skippedWifi
    )
}
