/*
 * Converts user settings between the domain UserSettings model and its Room row, and builds
 * partial updates. Owned heads are stored as hex strings and rebuilt into Head objects on read.
 * changesSince reduces an entity to the fields that differ from an older one, and applyIncrements
 * overlays such a partial entity onto a full one, treating null as keep the current value.
 */
package com.pg.victoria.data.data_source.local.room.entities

import com.pg.victoria.model.feature.treatment.Head
import com.pg.victoria.model.feature.treatment.HeadType
import com.pg.victoria.model.feature.user_settings.UserSettings

/**
 * The id is not passed, so it takes the entity's default of 1. Only each head's hex code is
 * stored, so a head's type must be recoverable from its hex when read back.
 */
fun UserSettings.toEntity(): UserSettingsEntity {
    return UserSettingsEntity(
        consumerId = consumerId,
        email = email,
        termsAndConditions = termsAndConditions,
        givenName = givenName,
        familyName = familyName,
        timezone = timezone,
        country = country,
        gender = gender,
        ownedHeads = ownedHeads?.map { it.hex },
        skinTestData = skinTestData,
        skinCompatibilityCompleted = skinCompatibilityCompleted,
        shouldDisplayTutorial = shouldDisplayTutorial,
        consent = consent,
        deviceType = deviceType,
        skippedWifi = skippedWifi,
    )
}

/**
 * Works on a null receiver, as when no row exists yet. In that case every field is null except the
 * flags, which default to termsAndConditions false, skinCompatibilityCompleted false,
 * shouldDisplayTutorial true and skippedWifi false. A stored hex that HeadType.getHeadTypeFromHex
 * does not resolve is dropped from ownedHeads.
 */
fun UserSettingsEntity?.toUserSettings(): UserSettings {
    return UserSettings(
        email = this?.email,
        termsAndConditions = this?.termsAndConditions ?: false,
        givenName = this?.givenName,
        familyName = this?.familyName,
        timezone = this?.timezone,
        country = this?.country,
        consumerId = this?.consumerId,
        gender = this?.gender,
        ownedHeads = this?.ownedHeads?.mapNotNull { hex ->
            HeadType.getHeadTypeFromHex(hex)?.let { Head(hex, it) }
        },
        skinTestData = this?.skinTestData,
        skinCompatibilityCompleted = this?.skinCompatibilityCompleted ?: false,
        shouldDisplayTutorial = this?.shouldDisplayTutorial ?: true,
        consent = this?.consent,
        deviceType = this?.deviceType,
        skippedWifi = this?.skippedWifi ?: false,
    )
}

/**
 * Keeps a field only where it differs from oldEntity and nulls it where equal, while id is copied
 * unchanged. A null oldEntity keeps every field. For example, the same email in both gives null,
 * while a gender that was null before and is set now keeps the new gender. A field cleared to null
 * also comes out null, exactly like an unchanged one.
 */
fun UserSettingsEntity.changesSince(oldEntity: UserSettingsEntity?): UserSettingsEntity {
    return copy(
        consumerId = if (consumerId != oldEntity?.consumerId) consumerId else null,
        email = if (email != oldEntity?.email) email else null,
        termsAndConditions = if (termsAndConditions != oldEntity?.termsAndConditions) termsAndConditions else null,
        givenName = if (givenName != oldEntity?.givenName) givenName else null,
        familyName = if (familyName != oldEntity?.familyName) familyName else null,
        timezone = if (timezone != oldEntity?.timezone) timezone else null,
        country = if (country != oldEntity?.country) country else null,
        gender = if (gender != oldEntity?.gender) gender else null,
        ownedHeads = if (ownedHeads != oldEntity?.ownedHeads) ownedHeads else null,
        skinTestData = if (skinTestData != oldEntity?.skinTestData) skinTestData else null,
        skinCompatibilityCompleted = if (skinCompatibilityCompleted != oldEntity?.skinCompatibilityCompleted) skinCompatibilityCompleted else null,
        shouldDisplayTutorial = if (shouldDisplayTutorial != oldEntity?.shouldDisplayTutorial) shouldDisplayTutorial else null,
        consent = if (consent != oldEntity?.consent) consent else null,
        deviceType = if (deviceType != oldEntity?.deviceType) deviceType else null,
        skippedWifi = if (skippedWifi != oldEntity?.skippedWifi) skippedWifi else null,
    )
}

/**
 * Takes each non-null field of increments and otherwise keeps the receiver's. A null increments
 * returns an equal copy, and a null field can never clear a value. So
 * base.applyIncrements(new.changesSince(base)) reproduces every field that is non-null in new.
 */
fun UserSettingsEntity.applyIncrements(increments: UserSettingsEntity?): UserSettingsEntity {
    return copy(
        consumerId = increments?.consumerId ?: consumerId,
        email = increments?.email ?: email,
        termsAndConditions = increments?.termsAndConditions ?: termsAndConditions,
        givenName = increments?.givenName ?: givenName,
        familyName = increments?.familyName ?: familyName,
        timezone = increments?.timezone ?: timezone,
        country = increments?.country ?: country,
        gender = increments?.gender ?: gender,
        ownedHeads = increments?.ownedHeads ?: ownedHeads,
        skinTestData = increments?.skinTestData ?: skinTestData,
        skinCompatibilityCompleted = increments?.skinCompatibilityCompleted ?: skinCompatibilityCompleted,
        shouldDisplayTutorial = increments?.shouldDisplayTutorial ?: shouldDisplayTutorial,
        consent = increments?.consent ?: consent,
        deviceType = increments?.deviceType ?: deviceType,
        skippedWifi = increments?.skippedWifi ?: skippedWifi,
    )
}
