/*
 * Holds one treatment session's record as a plain value object. Only sessionId, sessionStartTime,
 * sessionStatus and deviceId are required; every other field is nullable, so code reading it must
 * handle absent values. Unlike the prediction DTO, it carries no serialization annotations.
 */
package com.pg.victoria.data.data_source.local.room.entities

import com.pg.victoria.model.feature.device_setup.DeviceType
import com.pg.victoria.model.feature.treatment.Client
import com.pg.victoria.model.feature.treatment.TreatmentPhase
import com.pg.victoria.model.feature.treatment.session_data.OperatingSystem
import com.pg.victoria.model.feature.treatment.session_data.SessionStatus
import com.pg.victoria.model.feature.treatment.session_data.SessionType
import com.pg.victoria.model.feature.treatment.session_data.UserEvaluation
import com.pg.victoria.model.feature.user_settings.MountedHead
import com.pg.victoria.model.feature.user_settings.TreatmentModeSelected
import java.time.LocalDateTime
import java.util.UUID

/**
 * Being a data class, equality and hashCode cover every property, so two entities with the same
 * sessionId but a different receivedTime or traceId are not equal.
 */
data class SessionDataEntity(
    val sessionId: UUID,
    val planId: UUID?,
    val client: Client?,
    val clientVersion: String?,
    val containedIn:String?,
    val coveragePercentage: Int?,
    val hairColor: Int?,
    val hairDensity: Int?,
    val sessionDuration: Int?,
    val sessionStartTime : LocalDateTime,
    val sessionStatus: SessionStatus,
    val sessionType: SessionType?,
    val treatment: Int?,
    val treatmentPhase: TreatmentPhase?,
    val userEvaluation: UserEvaluation?,
    val flashes: Int?,
    val treatmentModeSelected: TreatmentModeSelected?,
    val skinTone: Int?,
    val mountedHead: MountedHead?,
    val operatingSystem: OperatingSystem?,
    val operatingSystemVersion:String?,
    val deviceId: String,
    val deviceType: DeviceType?,
    val receivedTime: LocalDateTime?,
    val thingName:String?,
    val traceId:String?
)
