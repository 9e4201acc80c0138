/*
 * Builds a new treatment plan and its sessions for one body part and stores them together. The use
 * case reads the body part's initial duration prediction and the user settings, picks a device id
 * from the settings' device model, then creates the plan and a list of sessions in the startup
 * phase. When testing params are given, it rewrites the sessions and the plan status to mimic a
 * plan already under way. The plan and sessions are saved in a single repository call, so every
 * lookup and any exception happens before anything is written.
 */
package com.pg.victoria.domain.feature.treatment.usecase

import com.pg.victoria.domain.core.UseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.GetStoredVictoriaDeviceUseCase
import com.pg.victoria.domain.feature.treatment.repository.TreatmentRepository
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.model.feature.device_setup.DeviceCategory
import com.pg.victoria.model.feature.device_setup.DeviceModel
import com.pg.victoria.model.feature.synchronization.SyncStatus
import com.pg.victoria.model.feature.treatment.TreatmentPhase
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.pg.victoria.model.feature.treatment.session_data.SessionStatus
import com.pg.victoria.model.feature.treatment.session_data.UserEvaluation
import com.pg.victoria.model.feature.treatment.session_data.UserEvaluationRange
import com.pg.victoria.model.feature.treatment_plan.TreatmentPlan
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.feature.user_settings.Gender
import com.pg.victoria.model.feature.user_settings.HairColor
import com.pg.victoria.model.feature.user_settings.HairDensity
import com.pg.victoria.model.feature.user_settings.PlanDurationPrediction
import com.pg.victoria.model.feature.user_settings.TreatmentGoal
import com.pg.victoria.model.feature.user_settings.TreatmentPlanNotification
import com.pg.victoria.model.feature.user_settings.TreatmentPlanStatus
import com.pg.victoria.model.treatment.computeTreatmentDatesList
import com.pg.victoria.model.util.toTreatmentPhase
import kotlinx.coroutines.flow.first
import java.time.LocalDate
import java.time.LocalDateTime
import java.util.UUID
import kotlin.random.Random

/**
 * Combines the treatment data, user settings and stored device lookups into one stored plan; it
 * returns nothing and reports failure only by throwing.
 */
class CreateAndStoreTreatmentPlanAndSessionsUseCase(
    private val treatmentRepository: TreatmentRepository,
    private val getStoredVictoriaDeviceUseCase: GetStoredVictoriaDeviceUseCase,
    private val getTreatmentDataUseCase: GetTreatmentDataUseCase,
    private val getUserSettingsUseCase: FetchUserSettingsUseCase
) : UseCase<Unit, CreateAndStoreTreatmentPlanAndSessionsUseCase.Params>() {

    /**
     * Runs the steps in order: read the prediction, read the settings once from the flow's first
     * emission, choose a device id, build the plan and sessions, then save.
     */
    override suspend fun doWork(params: Params) {
        val treatmentData = getTreatmentDataUseCase.execute(GetTreatmentDataUseCase.Params(params.bodyPart))
        val prediction = treatmentData.initialPlanPrediction
        val userSettings = getUserSettingsUseCase.executeNoParams().first()
        val deviceType = userSettings.deviceType
        val category = deviceType?.category
        // The prediction is attached only when the device model has a category other than
        // NON_CONNECTED; a missing model or category gives a plan without a prediction.
        val predictionEntity = if (deviceType?.category != null && category != DeviceCategory.NON_CONNECTED) {
            PlanDurationPrediction(
                date = LocalDateTime.now(),
                duration = prediction.mean,
                durationRange = prediction.range
            )
        } else null

        // IPL7 needs a device stored earlier; the other three listed models use a fixed id per
        // model. Any other model, or no model at all, throws, so no plan is saved.
        val deviceId = when (deviceType) {
            DeviceModel.IPL7 -> getStoredVictoriaDeviceUseCase.executeNoParams().getOrNull()?.deviceId
                ?: throw IllegalStateException("DeviceId not found for IPL7.")
            DeviceModel.IPL5 -> "beef550e840041d4a716446655440000"
            DeviceModel.IPL3 -> "beef350e840041d4a716446655440000"
            DeviceModel.IPL1_WHITE -> "beef150e840041d4a716446655440000"
            else -> {
                throw IllegalStateException("No matching default deviceType was found.")
            }
        }

        // Create the treatment plan.
        var treatmentPlanEntity = TreatmentPlan.createNew(
            params.bodyPart,
            params.goal,
            params.density,
            params.color,
            params.notifications,
            predictionEntity
        )

        // Create the default sessions related to the plan.
        val defaultTreatmentCount = params.treatmentCount
        // Every session starts in the STARTUP phase here; only the testing path changes phases
        // later.
        val sessionEntities = createSessions(
            defaultTreatmentCount,
            treatmentPlanEntity.planId,
            params.startPlanDate,
            params.appVersionName,
            deviceId,
            TreatmentPhase.STARTUP,
            params.testingParams
        )

        // If this is a testing plan, apply test related params.
        if (params.testingParams != null) {
            // The plan status is overridden after the sessions are built, so the session
            // adjustments and the plan agree on the same testing status.
            treatmentPlanEntity = treatmentPlanEntity.copy(
                treatmentPlanStatus = params.testingParams.treatmentPlanStatus
            )
        }

        // Save both the plan and the session at the same time.
        treatmentRepository.saveTreatmentPlanWithSessions(
            treatmentPlanEntity, sessionEntities, SyncStatus.INSERT
        )
    }

    /**
     * Creates the default list of sessions for the plan, then reshapes it with the testing params
     * when they are present.
     */
    private fun createSessions(
        treatmentCount: Int,
        planId: UUID,
        date: LocalDate,
        appVersionName: String,
        deviceId: String,
        phase: TreatmentPhase,
        testingParams: TestingParams?
    ): List<SessionData> {
        // Create default sessions first.
        var sessionEntities = SessionData.createTreatmentPlanSessionDataList(
            treatmentCount,
            planId,
            date,
            appVersionName,
            deviceId,
            phase
        )

        // Adjust all sessions if this is for an on-going plan.
        if (testingParams != null) {
            // Without testing params the default sessions are returned unchanged.
            sessionEntities = applyTestingParams(testingParams, sessionEntities)
        }

        return sessionEntities
    }

    /**
     * Returns a new list of sessions based on the received testing params.
     * The sessions have their status, hair density,
     * [TreatmentPhase] and related [UserEvaluation] adjusted.
     */
    private fun applyTestingParams(
        testingParams: TestingParams,
        sessions: List<SessionData>
    ): List<SessionData> {
        // Dates are computed from the first session's start time, one per session, for the phase
        // matching the testing status. An empty session list makes first() throw.
        val treatmentDates = computeTreatmentDatesList(
            sessions.first().sessionStartTime,
            sessions.size,
            testingParams.treatmentPlanStatus.toTreatmentPhase()
        )

        // Map the hair densityValue history to a list of densities to
        // easily find the value per session.
        val hairDensityHistory = (testingParams.hairDensity.value..HairDensity.highestDensityValue)
            .map {
                // One density is looked up for each value from the chosen starting density up to
                // the highest density value, so the list runs from the chosen density towards the
                // densest.
                HairDensity.findByValue(it)
            }
        println("TPTestData - Hair density history: ${hairDensityHistory}")

        // Map sessions done (from the original sessions list) with related hair density.
        val doneSessionDensities = sessions
            .take(testingParams.treatmentCompletedCount)
            .reversed()
            .mapIndexed { index, session ->
                (session.treatment ?: 0) to (hairDensityHistory.map { it.value }.getOrNull(index) ?: HairDensity.values().maxOf { it.value })
            }
            .toMap()
        // The completed sessions are reversed before indexing, so the latest done session gets the
        // chosen density and earlier ones get higher values. With three done sessions whose
        // treatments are 1, 2 and 3, treatment 3 takes entry 0, treatment 2 entry 1 and treatment
        // 1 entry 2. Indexes past the history fall back to the largest density value. Keys are
        // treatment numbers, with a missing number stored as 0.
        println("TPTestData - Done sessions with related hair density: $doneSessionDensities")

        // Expected this plans to have a completed status.
        val updatedSessions = sessions.mapIndexed { index, session ->
            var updatedSession = session.copy()

            // Only the first treatmentCompletedCount sessions become DONE; a count of zero leaves
            // all sessions pending, and a count above the list size marks them all.
            if (index < testingParams.treatmentCompletedCount) {
                // A plan that has been monthly marks just its first done session as MAINTENANCE.
                if (index == 0 && testingParams.hasPlanBeenMonthly) {
                    updatedSession = updatedSession.copy(
                        treatmentPhase = TreatmentPhase.MAINTENANCE
                    )
                }
                // The density is looked up by the session's own treatment number, not by its
                // position in the list.
                updatedSession = updatedSession.copy(
                        hairDensity = doneSessionDensities[updatedSession.treatment],
                        sessionStatus = SessionStatus.DONE
                )
            }

            // For a maintenance status every session, done or not, gets a recomputed date and the
            // MAINTENANCE phase, which assumes the date list has one entry per session.
            if (testingParams.treatmentPlanStatus == TreatmentPlanStatus.MAINTENANCE) {
                // If we are testing Maintenance phase, make sure to adjust dates as could be very old.
                updatedSession = updatedSession.copy(
                    sessionStartTime = treatmentDates[index],
                    treatmentPhase = TreatmentPhase.MAINTENANCE
                )
            }

            println("TPTestData - Single updated session: $updatedSession")

            // Add random evaluation for this session (can be null!).
            updatedSession.copy(
                userEvaluation = if (Random.nextBoolean()) {
                    // About half of the sessions get an evaluation. Each of the three ratings
                    // comes from an integer between 0 and 5 inclusive.
                    UserEvaluation(
                        skinComfort = UserEvaluationRange.getValueByInt(Random.nextInt(6)),
                        handling = UserEvaluationRange.getValueByInt(Random.nextInt(6)),
                        hairRemoval = UserEvaluationRange.getValueByInt(Random.nextInt(6))
                    )
                } else null
            )
        }

        // The result keeps the same size and order as the input sessions.
        return updatedSessions
    }

    /**
     * Input for creating a plan: treatmentCount sets how many sessions are generated, and a null
     * testingParams produces a plain new plan.
     */
    data class Params(
        val gender: Gender,
        val bodyPart: BodyPart,
        val goal: TreatmentGoal,
        val density: HairDensity,
        val color: HairColor,
        val startPlanDate: LocalDate,
        val appVersionName: String,
        val notifications: List<TreatmentPlanNotification>,
        val treatmentCount: Int,
        val testingParams: TestingParams? = null
    )

    /**
     * These params will be used to adjust the test plan and related test sessions.
     */
    data class TestingParams(
        val treatmentPlanStatus: TreatmentPlanStatus = TreatmentPlanStatus.STARTUP,
        val treatmentCompletedCount: Int = 0,
        val hasPlanBeenMonthly: Boolean = false,
        val hairDensity: HairDensity = HairDensity.DENSEST
    )
}
