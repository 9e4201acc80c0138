/*
 * Translates session data between the app's model classes and the generated com.pg.victoria.type
 * and SessionFields classes, in both directions. Outgoing, SessionData goes through toSessionProto
 * or toSessionProtoLite, which fill a builder field by field and pass each enum to a matching
 * helper. Incoming, toSessionData reads SessionFields using the reverse helpers. Most helpers are
 * exhaustive when expressions with no else branch, so a constant added to a source enum stops
 * compilation until it is mapped. No state is kept; JSON comes from the caller's Json or the
 * default instance.
 */
package com.pg.victoria.data.common.mapper

import com.pg.victoria.fragment.SessionFields
import com.pg.victoria.model.common.extensions.CommonDateFormats
import com.pg.victoria.model.feature.device_setup.DeviceType
import com.pg.victoria.model.feature.treatment.Client
import com.pg.victoria.model.feature.treatment.TreatmentPhase
import com.pg.victoria.model.feature.treatment.session_data.OperatingSystem
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.pg.victoria.model.feature.treatment.session_data.SessionType
import com.pg.victoria.model.feature.treatment.session_data.UserEvaluation
import com.pg.victoria.model.feature.user_settings.MountedHead
import com.pg.victoria.model.feature.user_settings.TreatmentModeSelected
import com.pg.victoria.type.CreateSessionInput
import com.pg.victoria.type.SessionInput
import com.pg.victoria.type.SessionStatus
import com.pg.victoria.type.TreatmentMode
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.util.UUID

/**
 * Only VICTORIA has a counterpart; any other model value, such as UNKNOWN, throws
 * IllegalArgumentException with the value in its message. toSessionProto calls this whenever
 * deviceType is non-null.
 */
fun DeviceType.toTypeDeviceType() = when (this) {
    DeviceType.VICTORIA -> com.pg.victoria.type.DeviceType.VICTORIA
    else -> throw IllegalArgumentException("Bad device type: $this")
}

fun Client.toTypeClient() = when (this) {
    Client.DEVELOPER_DASHBOARD -> com.pg.victoria.type.Client.DEVELOPER_DASHBOARD
    Client.SILK_EXPERT_PRO -> com.pg.victoria.type.Client.SILK_EXPERT_PRO
}

/**
 * Maps each status to the same-named generated constant; toModelSessionStatus is the reverse and
 * the two must stay in step.
 */
fun com.pg.victoria.model.feature.treatment.session_data.SessionStatus.toSessionStatus() = when (this) {
    com.pg.victoria.model.feature.treatment.session_data.SessionStatus.PLANNED -> SessionStatus.PLANNED
    com.pg.victoria.model.feature.treatment.session_data.SessionStatus.ASSIGNED -> SessionStatus.ASSIGNED
    com.pg.victoria.model.feature.treatment.session_data.SessionStatus.STARTED -> SessionStatus.STARTED
    com.pg.victoria.model.feature.treatment.session_data.SessionStatus.RECORDED -> SessionStatus.RECORDED
    com.pg.victoria.model.feature.treatment.session_data.SessionStatus.DONE -> SessionStatus.DONE
    com.pg.victoria.model.feature.treatment.session_data.SessionStatus.SKIPPED -> SessionStatus.SKIPPED
    com.pg.victoria.model.feature.treatment.session_data.SessionStatus.CANCELLED -> SessionStatus.CANCELLED
    com.pg.victoria.model.feature.treatment.session_data.SessionStatus.WITHDRAWN -> SessionStatus.WITHDRAWN
}

fun SessionType.toTypeSessionType() = when (this) {
    SessionType.PLAN -> com.pg.victoria.type.SessionType.PLAN
    SessionType.RECORDED -> com.pg.victoria.type.SessionType.RECORDED
}

fun TreatmentPhase.toTypeTreatmentPhase() = when (this) {
    TreatmentPhase.MAINTENANCE -> com.pg.victoria.type.TreatmentPhase.MAINTENANCE
    TreatmentPhase.STARTUP -> com.pg.victoria.type.TreatmentPhase.STARTUP
    TreatmentPhase.ARCHIVED -> com.pg.victoria.type.TreatmentPhase.ARCHIVED
}

/**
 * Builds the full update input. sessionId, start time, status and deviceId are always set, while
 * every other field is set only when non-null, so null fields never reach the builder. Numeric
 * fields are narrowed with toInt. The start date is widened to midnight with atStartOfDay before
 * formatting, and toSessionData cuts it back to a date with toLocalDate.
 */
fun SessionData.toSessionProto(jsonFormat: Json): SessionInput {
    return SessionInput.builder()
        .sessionId(sessionId.toString())
        .apply { planId?.let { planId(it.toString()) } }
        .apply { client?.let { client(it.toTypeClient()) } }
        .apply { clientVersion?.let { clientVersion(it) } }
        .apply { containedIn?.let { containedIn(it) } }
        .apply { coveragePercentage?.let { coveragePercentage(it.toInt()) } }
        .apply { hairColor?.let { hairColor(it.toInt()) } }
        .apply { hairDensity?.let { hairDensity(it.toInt()) } }
        .apply { sessionDuration?.let { sessionDuration(it.toInt()) } }
        .sessionStartTime(
            CommonDateFormats.serializeLocalDateTime(sessionStartTime.atStartOfDay())
        )
        .sessionStatus(sessionStatus.toSessionStatus())
        .apply { sessionType?.let { sessionType(it.toTypeSessionType()) } }
        .apply { treatment?.let { treatment(it.toInt()) } }
        .apply { treatmentPhase?.let { treatmentPhase(it.toTypeTreatmentPhase()) } }
        .apply {
            userEvaluation?.let {
                // Encoded with the caller's jsonFormat and sent as a string; toSessionData decodes
                // it with the default Json.
                val serializedEvaluation = jsonFormat.encodeToString(it)
                userEvaluation(serializedEvaluation)
            }
        }
        .deviceId(deviceId)
        .apply {
            // the BADGER fallback is only evaluated, it is never set on the builder
            deviceType?.let { deviceType(it.toTypeDeviceType()) } ?: com.pg.victoria.type.DeviceType.BADGER
        }
        .build()
}

/**
 * Builds the smaller create input from the same SessionData. Compared with toSessionProto, it
 * leaves out sessionDuration, deviceId and deviceType. It also sets clientVersion to the fixed
 * string "2.0.1", whatever the model holds.
 */
fun SessionData.toSessionProtoLite(): CreateSessionInput {
    return CreateSessionInput.builder()
        .sessionId(sessionId.toString())
        .apply { planId?.let { planId(it.toString()) } }
        .apply { client?.let { client(it.toTypeClient()) } }
        .clientVersion("2.0.1")
        .apply { containedIn?.let { containedIn(it) } }
        .apply { coveragePercentage?.let { coveragePercentage(it.toInt()) } }
        .apply { hairColor?.let { hairColor(it.toInt()) } }
        .apply { hairDensity?.let { hairDensity(it.toInt()) } }
        .sessionStartTime(CommonDateFormats.serializeLocalDateTime(sessionStartTime.atStartOfDay()))
        .sessionStatus(sessionStatus.toSessionStatus())
        .apply { sessionType?.let { sessionType(it.toTypeSessionType()) } }
        .apply { treatment?.let { treatment(it.toInt()) } }
        .apply { treatmentPhase?.let { treatmentPhase(it.toTypeTreatmentPhase()) } }
        .apply {
            userEvaluation?.let {
                // Uses the default Json instance, since this function takes no format parameter.
                val serializedEvaluation = Json.encodeToString(it)
                userEvaluation(serializedEvaluation)
            }
        }
        .build()
}

fun com.pg.victoria.type.OperatingSystem.toOperatingSystem() = when (this) {
    com.pg.victoria.type.OperatingSystem.ANDROID -> OperatingSystem.ANDROID
    com.pg.victoria.type.OperatingSystem.AOSP -> OperatingSystem.AOSP
    com.pg.victoria.type.OperatingSystem.CHROME -> OperatingSystem.CHROME
    com.pg.victoria.type.OperatingSystem.FIREFOX -> OperatingSystem.FIREFOX
    com.pg.victoria.type.OperatingSystem.FREERTOS -> OperatingSystem.FREERTOS
    com.pg.victoria.type.OperatingSystem.GREENGRASS -> OperatingSystem.GREENGRASS
    com.pg.victoria.type.OperatingSystem.IE -> OperatingSystem.IE
    com.pg.victoria.type.OperatingSystem.IOS -> OperatingSystem.IOS
    com.pg.victoria.type.OperatingSystem.LINUX -> OperatingSystem.LINUX
    com.pg.victoria.type.OperatingSystem.OTHER -> OperatingSystem.OTHER
    com.pg.victoria.type.OperatingSystem.SAFARI -> OperatingSystem.SAFARI
    com.pg.victoria.type.OperatingSystem.WECHAT -> OperatingSystem.WECHAT
}

/**
 * Reverse of toTypeClient; toSessionData falls back to SILK_EXPERT_PRO when the field is null.
 */
fun com.pg.victoria.type.Client.toClient() = when (this) {
    com.pg.victoria.type.Client.SILK_EXPERT_PRO -> Client.SILK_EXPERT_PRO
    com.pg.victoria.type.Client.DEVELOPER_DASHBOARD -> Client.DEVELOPER_DASHBOARD
}

/**
 * BADGER has no model constant of its own and is read as UNKNOWN. Because toTypeDeviceType accepts
 * only VICTORIA, a session read with BADGER throws if passed back through toSessionProto.
 */
fun com.pg.victoria.type.DeviceType.toDeviceType() = when (this) {
    com.pg.victoria.type.DeviceType.BADGER -> DeviceType.UNKNOWN
    com.pg.victoria.type.DeviceType.VICTORIA -> DeviceType.VICTORIA
}

/**
 * Reverse of toSessionStatus, used by toSessionData.
 */
fun SessionStatus.toModelSessionStatus() =
    when (this) {
        SessionStatus.PLANNED -> com.pg.victoria.model.feature.treatment.session_data.SessionStatus.PLANNED
        SessionStatus.ASSIGNED -> com.pg.victoria.model.feature.treatment.session_data.SessionStatus.ASSIGNED
        SessionStatus.STARTED -> com.pg.victoria.model.feature.treatment.session_data.SessionStatus.STARTED
        SessionStatus.RECORDED -> com.pg.victoria.model.feature.treatment.session_data.SessionStatus.RECORDED
        SessionStatus.DONE -> com.pg.victoria.model.feature.treatment.session_data.SessionStatus.DONE
        SessionStatus.SKIPPED -> com.pg.victoria.model.feature.treatment.session_data.SessionStatus.SKIPPED
        SessionStatus.CANCELLED -> com.pg.victoria.model.feature.treatment.session_data.SessionStatus.CANCELLED
        SessionStatus.WITHDRAWN -> com.pg.victoria.model.feature.treatment.session_data.SessionStatus.WITHDRAWN
    }

fun com.pg.victoria.type.SessionType.toSessionType() = when (this) {
    com.pg.victoria.type.SessionType.PLAN -> SessionType.PLAN
    com.pg.victoria.type.SessionType.RECORDED -> SessionType.RECORDED
}

fun com.pg.victoria.type.TreatmentPhase.toTreatmentPhase() = when (this) {
    com.pg.victoria.type.TreatmentPhase.MAINTENANCE -> TreatmentPhase.MAINTENANCE
    com.pg.victoria.type.TreatmentPhase.STARTUP -> TreatmentPhase.STARTUP
    com.pg.victoria.type.TreatmentPhase.ARCHIVED -> TreatmentPhase.ARCHIVED
}

/**
 * Each TreatmentMode maps to the same-named TreatmentModeSelected; toSessionData applies it only
 * when the field is non-null.
 */
fun TreatmentMode.toTreatmentModeSelected() = when (this) {
    TreatmentMode.GENTLE -> TreatmentModeSelected.GENTLE
    TreatmentMode.STANDARD -> TreatmentModeSelected.STANDARD
    TreatmentMode.NO_TREATMENT -> TreatmentModeSelected.NO_TREATMENT
    TreatmentMode.MAINTENANCE -> TreatmentModeSelected.MAINTENANCE
}

/**
 * Reads a session from query fields. sessionId must parse as a UUID or UUID.fromString throws
 * IllegalArgumentException; planId is parsed only when present. A 0 for coveragePercentage,
 * hairColor or hairDensity becomes null, so hairColor 0 gives null while 3 stays 3. The start time
 * is parsed as a date-time and cut to its date, so 14:30 on a day becomes just that day.
 * userEvaluation is decoded with the default Json, which throws if the string does not fit
 * UserEvaluation.
 */
fun SessionFields.toSessionData(): SessionData {
    return SessionData(
        sessionId = UUID.fromString(sessionId()),
        planId = planId()?.let(UUID::fromString),
        client = client()?.toClient() ?: Client.SILK_EXPERT_PRO,
        clientVersion = clientVersion(),
        containedIn = containedIn(),
        coveragePercentage = coveragePercentage().let { if (it == 0) null else it },
        hairColor = hairColor().let { if (it == 0) null else it },
        hairDensity = hairDensity().let { if (it == 0) null else it },
        sessionDuration = sessionDuration(),
        sessionStartTime = CommonDateFormats.deserializeLocalDateTime(sessionStartTime()).toLocalDate(),
        sessionStatus = sessionStatus().toModelSessionStatus(),
        sessionType = sessionType()?.toSessionType(),
        treatment = treatment(),
        treatmentPhase = treatmentPhase()?.toTreatmentPhase(),
        userEvaluation = userEvaluation()?.let { Json.decodeFromString<UserEvaluation>(it) },
        flashes = flashes(),
        treatmentModeSelected = treatmentModeSelected()?.toTreatmentModeSelected(),
        skinTone = skinTone(),
        mountedHead = mountedHead()?.let(MountedHead.Companion::findByValue),
        operatingSystem = operatingSystem()?.toOperatingSystem(),
        operatingSystemVersion = operatingSystemVersion(),
        deviceId = deviceId(),
        deviceType = deviceType().toDeviceType(),
        receivedTime = receivedTime()?.let(CommonDateFormats::deserializeLocalDateTime),
        thingName = thingName(),
        traceId = traceId())
}
