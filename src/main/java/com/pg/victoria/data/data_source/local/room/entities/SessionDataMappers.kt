/*
 * Maps session records between the domain SessionData and the Room SessionDataEntity, and adds two
 * entity helpers for building updates. The two mappers copy fields one to one, with two
 * exceptions. The start time is widened from a date to a date-time at midnight and narrowed back.
 * A null client or device type read from storage is replaced by a default. mergeIncrements lays a
 * partial entity over a stored one, while changedFieldsOf reduces an entity to the compared fields
 * that differ from an older copy.
 */
package com.pg.victoria.data.data_source.local.room.entities

import com.pg.victoria.model.feature.device_setup.DeviceType
import com.pg.victoria.model.feature.treatment.Client
import com.pg.victoria.model.feature.treatment.session_data.SessionData

/**
 * The start date becomes that date at 00:00, so every entity built here has midnight as its start
 * time. All other fields, including client and deviceType, are passed through unchanged.
 */
fun SessionData.toSessionDataEntity(): SessionDataEntity {
    return SessionDataEntity(
        sessionId = sessionId,
        planId = planId,
        client = client,
        clientVersion = clientVersion,
        containedIn = containedIn,
        coveragePercentage = coveragePercentage,
        hairColor = hairColor,
        hairDensity = hairDensity,
        sessionDuration = sessionDuration,
        sessionStartTime = sessionStartTime.atStartOfDay(),
        sessionStatus = sessionStatus,
        sessionType = sessionType,
        treatment = treatment,
        treatmentPhase = treatmentPhase,
        userEvaluation = userEvaluation,
        flashes = flashes,
        treatmentModeSelected = treatmentModeSelected,
        skinTone = skinTone,
        mountedHead = mountedHead,
        operatingSystem = operatingSystem,
        operatingSystemVersion = operatingSystemVersion,
        deviceId = deviceId,
        deviceType = deviceType,
        receivedTime = receivedTime,
        thingName = thingName,
        traceId = traceId
    )
}

/**
 * Only the date part of sessionStartTime is kept, so a stored time of day is dropped in the domain
 * model. A null client becomes Client.SILK_EXPERT_PRO and a null deviceType becomes
 * DeviceType.VICTORIA; other nulls pass through.
 */
fun SessionDataEntity.toSessionData(): SessionData {
    return SessionData(
        sessionId = sessionId,
        planId = planId,
        client = client ?: Client.SILK_EXPERT_PRO,
        clientVersion = clientVersion,
        containedIn = containedIn,
        coveragePercentage = coveragePercentage,
        hairColor = hairColor,
        hairDensity = hairDensity,
        sessionDuration = sessionDuration,
        sessionStartTime = sessionStartTime.toLocalDate(),
        sessionStatus = sessionStatus,
        sessionType = sessionType,
        treatment = treatment,
        treatmentPhase = treatmentPhase,
        userEvaluation = userEvaluation,
        flashes = flashes,
        treatmentModeSelected = treatmentModeSelected,
        skinTone = skinTone,
        mountedHead = mountedHead,
        operatingSystem = operatingSystem,
        operatingSystemVersion = operatingSystemVersion,
        deviceId = deviceId,
        deviceType = deviceType ?: DeviceType.VICTORIA,
        receivedTime = receivedTime,
        thingName = thingName,
        traceId = traceId
    )
}

/**
 * Each listed field takes the value from increments when it is not null and otherwise keeps this
 * entity's value. For example, a stored hairColor survives an increment whose hairColor is null,
 * while a non-null coveragePercentage in the increment replaces the stored one. sessionStartTime
 * and sessionStatus are copied from increments with no fallback. Fields not listed, such as
 * sessionId, flashes, skinTone, deviceId and deviceType, stay as in this entity.
 */
fun SessionDataEntity.mergeIncrements(increments: SessionDataEntity): SessionDataEntity {
    return this.copy(
        planId = increments.planId ?: this.planId,
        client = increments.client ?: this.client,
        clientVersion = increments.clientVersion ?: this.clientVersion,
        containedIn = increments.containedIn ?: this.containedIn,
        coveragePercentage = increments.coveragePercentage ?: this.coveragePercentage,
        hairColor = increments.hairColor ?: this.hairColor,
        hairDensity = increments.hairDensity ?: this.hairDensity,
        sessionDuration = increments.sessionDuration ?: this.sessionDuration,
        sessionStartTime = increments.sessionStartTime,
        sessionStatus = increments.sessionStatus,
        sessionType = increments.sessionType ?: this.sessionType,
        treatment = increments.treatment ?: this.treatment,
        treatmentPhase = increments.treatmentPhase ?: this.treatmentPhase,
        userEvaluation = increments.userEvaluation ?: this.userEvaluation
    )
}

// Compared fields that equal oldEntity's are cleared; sessionId, start time, status and device fields are kept as they are.
fun SessionDataEntity.changedFieldsOf(oldEntity: SessionDataEntity): SessionDataEntity {
    // Each comparison uses equals, so a field that is equal in both entities becomes null in the
    // result even when its value is meaningful. For example, unchanged flashes with a new
    // clientVersion give null flashes and the new clientVersion.
    return this.copy(
        sessionDuration = if (this.sessionDuration != oldEntity.sessionDuration) this.sessionDuration else null,
        coveragePercentage = if (this.coveragePercentage != oldEntity.coveragePercentage) this.coveragePercentage else null,
        userEvaluation = if (this.userEvaluation != oldEntity.userEvaluation) this.userEvaluation else null,
        flashes = if (this.flashes != oldEntity.flashes) this.flashes else null,
        client = if (this.client != oldEntity.client) this.client else null,
        clientVersion = if (this.clientVersion != oldEntity.clientVersion) this.clientVersion else null,
        treatmentModeSelected = if (this.treatmentModeSelected != oldEntity.treatmentModeSelected) this.treatmentModeSelected else null,
        treatment = if (this.treatment != oldEntity.treatment) this.treatment else null,
        treatmentPhase = if (this.treatmentPhase != oldEntity.treatmentPhase) this.treatmentPhase else null,
        containedIn = if (this.containedIn != oldEntity.containedIn) this.containedIn else null,
        skinTone = if (this.skinTone != oldEntity.skinTone) this.skinTone else null,
        hairColor = if (this.hairColor != oldEntity.hairColor) this.hairColor else null,
        hairDensity = if (this.hairDensity != oldEntity.hairDensity) this.hairDensity else null,
        planId = if (this.planId != oldEntity.planId) this.planId else null,
        sessionType = if (this.sessionType != oldEntity.sessionType) this.sessionType else null,
        operatingSystem = if (this.operatingSystem != oldEntity.operatingSystem) this.operatingSystem else null,
        operatingSystemVersion = if (this.operatingSystemVersion != oldEntity.operatingSystemVersion) this.operatingSystemVersion else null,
        mountedHead = if (this.mountedHead != oldEntity.mountedHead) this.mountedHead else null,
        receivedTime = if (this.receivedTime != oldEntity.receivedTime) this.receivedTime else null,
        thingName = if (this.thingName != oldEntity.thingName) this.thingName else null,
        traceId = if (this.traceId != oldEntity.traceId) this.traceId else null
    )
}
