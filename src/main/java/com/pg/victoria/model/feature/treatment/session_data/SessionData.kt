/*
 * Models one treatment session as a serializable record of plan, client, device and treatment
 * settings, and builds the planned sessions of a treatment plan.
 * createTreatmentPlanSessionDataList asks computeTreatmentDatesList for the dates and turns each
 * one into a PLANNED, PLAN-type session numbered from 1. Every session in that list shares the
 * same plan id, device id, client version and phase. statusInfo combines the stored status, the
 * transient startRange window and today's date into the state shown to the user. Because
 * startRange is not serialized, a decoded session has it null and never reports ReadyToStart.
 */
package com.pg.victoria.model.feature.treatment.session_data

import com.pg.victoria.model.common.serializer.LocalDateAsStringSerializer
import com.pg.victoria.model.common.serializer.LocalDateTimeAsStringSerializer
import com.pg.victoria.model.common.serializer.UUIDSerializer
import com.pg.victoria.model.feature.device_setup.DeviceType
import com.pg.victoria.model.feature.treatment.Client
import com.pg.victoria.model.feature.treatment.TreatmentPhase
import com.pg.victoria.model.feature.user_settings.MountedHead
import com.pg.victoria.model.feature.user_settings.TreatmentModeSelected
import com.pg.victoria.model.treatment.computeTreatmentDatesList
import java.time.LocalDate
import java.time.LocalDateTime
import java.util.UUID
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class SessionData(

    @Serializable(with = UUIDSerializer::class)
    val sessionId: UUID,

    @Serializable(with = UUIDSerializer::class)
    val planId: UUID? = null,

    // System parameters
    val client: Client = Client.SILK_EXPERT_PRO,
    val clientVersion: String? = null,
    val containedIn: String? = null,
    val coveragePercentage: Int? = null,
    val hairColor: Int? = null,
    val hairDensity: Int? = null,
    val sessionDuration: Int? = null,
    @Serializable(LocalDateAsStringSerializer::class)
    val sessionStartTime: LocalDate,
    val sessionStatus: SessionStatus,
    val sessionType: SessionType? = null,
    val treatment: Int? = null,
    val treatmentPhase: TreatmentPhase? = null,
    val userEvaluation: UserEvaluation? = null,
    val flashes: Int? = null,
    val treatmentModeSelected: TreatmentModeSelected? = null,
    val skinTone: Int? = null,
    val mountedHead: MountedHead? = null,
    val operatingSystem: OperatingSystem? = null,
    val operatingSystemVersion: String? = null,

    // Device data
    val deviceId: String,
    val deviceType: DeviceType = DeviceType.VICTORIA,

    @Serializable(LocalDateTimeAsStringSerializer::class)
    val receivedTime: LocalDateTime? = null,

    val thingName: String? = null,
    val traceId: String? = null,

    @Transient
    val startRange: ClosedRange<LocalDate>? = null
){

    /**
     * A session without a treatment number reads as 0 rather than failing.
     */
    val sessionNumber: Int
        get() = treatment ?: 0

    /**
     * True only when treatment is exactly 1; null or any other number gives false.
     */
    val isFirst: Boolean
        get() = treatment == 1

    /**
     * DONE maps to Done. PLANNED maps to ReadyToStart only when startRange is set and contains
     * today. For example, a range of days 10..14 gives ReadyToStart on day 12 and Edit on day 15.
     * Every other status maps to Edit.
     */
    fun statusInfo(): SessionStatusInfo {

        // Today is read from the system clock on each call, so the same session can give different
        // results on different days.
        val currentDate = LocalDate.now()
        return when (sessionStatus) {
            SessionStatus.DONE -> SessionStatusInfo.Done
            SessionStatus.PLANNED -> {
                // Comparing with true makes a null startRange behave like a range that excludes
                // today.
                if (startRange?.contains(currentDate) == true) {
                    SessionStatusInfo.ReadyToStart
                } else {
                    SessionStatusInfo.Edit
                }
            }
            else -> SessionStatusInfo.Edit
        }
    }

    companion object{

        /**
         * Builds session 1 in the STARTUP phase starting today, with placeholder texts and a new
         * random plan id on each call.
         */
        fun createDummyTreatmentPlanSessionData(): SessionData {

            val treatmentPlanId = UUID.randomUUID()
            val treatmentPlanStartDate =   LocalDate.now()
            val clientVersion = "Client version"
            val deviceId = "device Id"

            return createTreatmentPlanSessionData(
                sessionNumber = 1,
                treatmentPlanId = treatmentPlanId,
                clientVersion = clientVersion,
                sessionStartTime = treatmentPlanStartDate,
                deviceId = deviceId,
                treatmentPhase = TreatmentPhase.STARTUP
            )
        }
        private fun createTreatmentPlanSessionData(
            sessionNumber: Int,
            treatmentPlanId: UUID,
            deviceId: String,
            clientVersion: String,
            treatmentPhase: TreatmentPhase,
            sessionStartTime: LocalDate
        ): SessionData {

            // Each created session gets a fresh random sessionId. startRange is left null, so
            // statusInfo returns Edit for these sessions until a range is supplied.
            return SessionData(
                sessionId = UUID.randomUUID(),
                planId = treatmentPlanId,
                client = Client.SILK_EXPERT_PRO,
                clientVersion = clientVersion,
                sessionStartTime = sessionStartTime,
                sessionStatus = SessionStatus.PLANNED,
                sessionType = SessionType.PLAN,
                treatment = sessionNumber,
                treatmentPhase = treatmentPhase,
                deviceId = deviceId
            )
        }

        fun createTreatmentPlanSessionDataList(
            treatmentPlanLength: Int,
            treatmentPlanId: UUID,
            startTime: LocalDate,
            clientVersion: String,
            deviceId: String,
            treatmentPhase: TreatmentPhase
        ): List<SessionData> {
            val treatmentSessionsList = mutableListOf<SessionData>()
            // The loop indexes this list by session position, so it must hold at least
            // treatmentPlanLength dates, or the indexing throws.
            val treatmentDates = computeTreatmentDatesList(
                startTime,
                treatmentPlanLength,
                treatmentPhase
            )

            // A length of 3 gives sessions 1, 2 and 3 dated treatmentDates[0], [1] and [2]. A
            // length of zero or less gives an empty list.
            for (i in 0 until treatmentPlanLength) {
                treatmentSessionsList.add(
                    createTreatmentPlanSessionData(
                        sessionNumber = i + 1,
                        treatmentPlanId = treatmentPlanId,
                        deviceId = deviceId,
                        clientVersion = clientVersion,
                        treatmentPhase = treatmentPhase,
                        sessionStartTime = treatmentDates[i]
                    )
                )
            }
            return treatmentSessionsList

        }
    }
}
