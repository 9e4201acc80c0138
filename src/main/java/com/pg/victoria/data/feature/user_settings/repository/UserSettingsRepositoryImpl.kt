/*
 * Keeps the user's settings and treatment plans in a local Room database in step with the cloud
 * user record reached through an AppSync client. A local edit overwrites the settings row and is
 * also recorded as a settings increment. An upload merges that increment with eight fields of the
 * current row and every stored plan into one mutation. Server responses from both fetch and upload
 * go through one decode-and-store path that parses the survey JSON, overlays pending local
 * increments and rewrites the local rows. Increments are deleted only after an upload response
 * decodes successfully, so local edits outlive server data until then.
 */
package com.pg.victoria.data.feature.user_settings.repository

import com.amazonaws.mobileconnectors.appsync.fetcher.AppSyncResponseFetchers
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.pg.victoria.GetUserQuery
import com.pg.victoria.UpdateUserMutation
import com.pg.victoria.data.common.mapper.toUserSettingsProto
import com.pg.victoria.data.common.utils.NetworkAndUserStatusChecker
import com.pg.victoria.data.data_source.local.room.VictoriaDatabase
import com.pg.victoria.data.data_source.local.room.entities.TreatmentPlanEntity
import com.pg.victoria.data.data_source.local.room.entities.UserSettingsEntity
import com.pg.victoria.data.data_source.local.room.entities.UserSettingsSyncEntity
import com.pg.victoria.data.data_source.local.room.entities.applyIncrements
import com.pg.victoria.data.data_source.local.room.entities.changesSince
import com.pg.victoria.data.data_source.local.room.entities.toDomain
import com.pg.victoria.data.data_source.local.room.entities.toEntity
import com.pg.victoria.data.data_source.local.room.entities.toUserSettings
import com.pg.victoria.data.feature.user_settings.dto.toModel
import com.pg.victoria.data.feature.user_settings.dto.UserSurveyDto
import com.pg.victoria.domain.feature.network.controller.NetworkController
import com.pg.victoria.domain.feature.user_settings.repository.UserSettingsRepository
import com.pg.victoria.fragment.UserFields
import com.pg.victoria.lightyear.iot.IotInteractor
import com.pg.victoria.lightyear.util.awaitResult
import com.pg.victoria.model.error.Data
import com.pg.victoria.model.error.General
import com.pg.victoria.model.feature.device_setup.DeviceModel
import com.pg.victoria.model.feature.synchronization.TreatmentPlanSyncStatus
import com.pg.victoria.model.feature.treatment.Head
import com.pg.victoria.model.feature.treatment.HeadType
import com.pg.victoria.model.feature.treatment_plan.TreatmentPlan
import com.pg.victoria.model.feature.user_settings.UserSettings
import com.pg.victoria.model.feature.user_settings.UserSettingsAndTreatmentPlans
import com.pg.victoria.model.result.ErrorResult
import com.pg.victoria.model.result.Result
import com.pg.victoria.model.synchronization.UploadStatus
import com.pg.victoria.model.util.ignoreUnknownKeys
import java.time.LocalDateTime
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import timber.log.Timber

/**
 * Settings use one stored row plus one pending increment row; plans use a plan table plus a list
 * of per-plan increments tagged with a sync status.
 */
internal class UserSettingsRepositoryImpl(
    victoriaDatabase: VictoriaDatabase,
    private val networkController: NetworkController,
    private val iotInteractor: IotInteractor,
) : UserSettingsRepository {

    private val userSettingsDao = victoriaDatabase.userSettingsDao
    private val userSettingsIncrementDao = victoriaDatabase.userSettingsSyncDao
    private val treatmentPlanDao = victoriaDatabase.treatmentPlanDao
    private val treatmentPlanIncrementDao = victoriaDatabase.treatmentPlanStoreDao

    /**
     * Always returns success; any failure from the DAOs is thrown rather than wrapped in an error
     * result.
     */
    override suspend fun saveUserSettings(userSettings: UserSettings): Result<Unit> {
        val lastSyncedUserSettingsEntity = userSettingsDao.get()
        val newUserSettingsEntity = userSettings
            .toEntity()
            .changesSince(lastSyncedUserSettingsEntity)

        userSettingsDao.insert(userSettings.toEntity())

        // Save changes as an increment and update locally.
        userSettingsIncrementDao.saveSettingsSync(
            UserSettingsSyncEntity(
                userSettingsEntity = newUserSettingsEntity,
                timestamp = LocalDateTime.now()
            )
        )

        return Result.Success(Unit)
    }

    override suspend fun getUserSettingsAndTreatmentPlans(): Result<UserSettingsAndTreatmentPlans> {
        // NETWORK_ONLY skips the AppSync cache, so a fetch without a connection fails instead of
        // returning cached data.
        val result = iotInteractor.appSyncClient
            .query(GetUserQuery())
            .responseFetcher(AppSyncResponseFetchers.NETWORK_ONLY)
            .awaitResult()

        // A response without user fields fails the decode with a NullPointerException, which maps
        // to General.Unknown.
        return result.decodeAndStoreUserSettings { it.user?.fragments?.userFields }
    }

    override suspend fun observeUserSettingsIncrement(): Flow<UserSettings?> {
        // Emits null while no settings increment is pending.
        return userSettingsIncrementDao.observeSync().map { it?.userSettingsEntity?.toUserSettings() }
    }

    override suspend fun uploadUserSettings(): Result<UploadStatus> {
        val networkCheckResult =
            NetworkAndUserStatusChecker.checkNetworkAndUserStatus(networkController)
        // Returns early with the checker's error, so nothing is read from the database or sent
        // while offline or signed out.
        if (networkCheckResult is Result.Error<*>) {
            return Result.Error(networkCheckResult.error)
        }

        val userSettingsIncrementEntity = userSettingsIncrementDao.getSync()
        val treatmentPlanIncrements = treatmentPlanIncrementDao.getAll().first()
        if (userSettingsIncrementEntity == null && treatmentPlanIncrements.isEmpty()) {
            return Result.Success(UploadStatus.NOTHING_TO_UPLOAD)
        }

        val userSettingsEntity = userSettingsDao.get()
        // Fields other than these eight come only from the increment, or from a default entity
        // when none is pending. These eight are always taken in full from the current row and
        // become null if that row is missing.
        val userSettings = (userSettingsIncrementEntity?.userSettingsEntity ?: UserSettingsEntity())
            .copy(
                gender = userSettingsEntity?.gender,
                ownedHeads = userSettingsEntity?.ownedHeads,
                skinTestData = userSettingsEntity?.skinTestData,
                skinCompatibilityCompleted = userSettingsEntity?.skinCompatibilityCompleted,
                shouldDisplayTutorial = userSettingsEntity?.shouldDisplayTutorial,
                consent = userSettingsEntity?.consent,
                deviceType = userSettingsEntity?.deviceType,
                skippedWifi = userSettingsEntity?.skippedWifi,
            )
            .toUserSettings()

        // Every stored plan is sent, not only the plans that have increments.
        val treatmentPlansProto = treatmentPlanDao.getAll().map { it.toDomain() }

        val userSettingsProto =
            userSettings.toUserSettingsProto(treatmentPlansProto)
        val result = iotInteractor.appSyncClient
            .mutate(UpdateUserMutation(userSettingsProto)).awaitResult()

        // The response is stored before the increments are deleted, so storeUserSettings and
        // saveOrRemoveTreatmentPlans still apply the uploaded increments on top of it; that
        // repeats values the response should already hold.
        return when (val uploadResult =
            result.decodeAndStoreUserSettings { it.updateUser()?.fragments()?.userFields() }) {
            is Result.Success -> {
                userSettingsIncrementEntity?.let { userSettingsIncrementDao.deleteSettingsSync(it) }
                treatmentPlanIncrementDao.deleteAll(treatmentPlanIncrements)
                Result.Success(UploadStatus.DONE)
            }

            is Result.Error -> {
                // Increments are kept on failure, so the next upload sends them again.
                Result.Error(uploadResult.error)
            }
        }
    }

    override suspend fun observeUserSettingsChanges(): Flow<UserSettings> {
        return userSettingsDao.observe().map { it.toUserSettings() }
    }

    /**
     * Returns the [UserSettingsEntity] with local increments applied.
     */
    private fun applyLocalIncrements(userSettingsEntity: UserSettingsEntity): UserSettingsEntity {
        // A missing increment is passed on as null to applyIncrements.
        val userSettingsSyncEntity = userSettingsIncrementDao.getSync()
        return userSettingsEntity.applyIncrements(userSettingsSyncEntity?.userSettingsEntity)
    }

    /**
     * Decodes this result into a [UserSettingsAndTreatmentPlans] object and stores it into local DB.
     *
     * Will not check [networkController] in this method. If online connection is required, overload this method and introduce this check in your code.
     */
    private suspend fun <T> kotlin.Result<T>.decodeAndStoreUserSettings(
        userFields: (data: T) -> UserFields?,
    ): Result<UserSettingsAndTreatmentPlans> {
        // mapCatching turns exceptions from extraction and parsing into failures, including
        // invalid survey JSON and a malformed consumerId UUID. Those are IllegalArgumentException
        // types and map to Data.CorruptedData. Exceptions thrown while saving in onSuccess are
        // outside the catch and propagate to the caller.
        return this.mapCatching { data ->
            userFields.invoke(data)?.toUserSettingsAndTreatmentPlans()
                ?: throw NullPointerException("UserData cannot be null!")
        }
            .fold(
                onSuccess = {
                    val userSettings = it.userSettings
                    val treatmentPlans = it.treatmentPlans
                    saveUserSettingsAndTreatmentPlans(
                        userSettings, treatmentPlans
                    )
                    Result.Success(
                        UserSettingsAndTreatmentPlans(
                            userSettings = it.userSettings,
                            treatmentPlans = it.treatmentPlans,
                        )
                    )
                },
                onFailure = {
                    ErrorResult(
                        errorType = if (it is IllegalArgumentException) Data.CorruptedData else General.Unknown,
                        throwable = it
                    ).let { error ->
                        Timber.tag("ErrorType").e(error.throwable, error.errorType.toString())
                        error.throwable?.let { throwable -> FirebaseCrashlytics.getInstance().recordException(throwable) }
                        // The error is logged and reported to Crashlytics before it is returned,
                        // so callers need not report it again.
                        Result.Error(error)
                    }
                }
            )
    }

    private fun UserFields.toUserSettingsAndTreatmentPlans(): UserSettingsAndTreatmentPlans {
        // userSurvey is a JSON string; unknown keys are ignored, so extra server fields do not
        // fail decoding.
        val userSurveyDto = this.userSurvey?.let {
            Json.ignoreUnknownKeys().decodeFromString<UserSurveyDto>(it)
        }

        // Plans whose toModel returns null are dropped. With no survey the list is null, and
        // saving treats that as empty, which wipes the stored plans apart from pending increments.
        val treatmentPlans = userSurveyDto
            ?.treatmentPlans
            ?.mapNotNull { it.toModel() }

        // Missing values get fixed defaults: false for terms, skin compatibility and skipped
        // Wi-Fi, true for shouldDisplayTutorial.
        val userSettings = UserSettings(
            email = this.email,
            termsAndConditions = this.termsAndConditions ?: false,
            givenName = this.givenName,
            familyName = this.familyName,
            timezone = this.timezone,
            country = this.country,
            consumerId = this.consumerId?.let { UUID.fromString(it) },
            gender = userSurveyDto?.gender,
            ownedHeads = userSurveyDto?.ownedHeads?.mapNotNull {
                // Head hex strings that map to no HeadType are silently dropped.
                HeadType.getHeadTypeFromHex(it)?.let { headType ->
                    Head(
                        hex = it,
                        headType = headType,
                    )
                }
            },
            skinTestData = userSurveyDto?.skinTestData?.mapNotNull {
                it.toModel()
            },
            skinCompatibilityCompleted = userSurveyDto?.skinCompatibilityCompleted ?: false,
            shouldDisplayTutorial = userSurveyDto?.shouldDisplayTutorial ?: true,
            consent = userSurveyDto?.consent,
            deviceType = userSurveyDto?.deviceType?.let { DeviceModel.fromCloudName(it) },
            skippedWifi = userSurveyDto?.skippedWifi ?: false,
        )

        // Only the settings are built unconditionally; treatmentPlans may be null.
        return UserSettingsAndTreatmentPlans(
            userSettings = userSettings,
            treatmentPlans = treatmentPlans,
        )
    }

    private suspend fun saveUserSettingsAndTreatmentPlans(
        userSettings: UserSettings,
        treatmentPlans: List<TreatmentPlan>?,
    ) {
        // Settings are written before plans; the two writes are separate, so a failure in the
        // second leaves the first in place.
        storeUserSettings(userSettings)
        saveOrRemoveTreatmentPlans(treatmentPlans)
    }

    private suspend fun storeUserSettings(userSettings: UserSettings) {
        // Server values are overlaid with the pending increment, so an edit not yet uploaded is
        // not undone by a fetch.
        val userSettingsEntityWithIncrements = applyLocalIncrements(userSettings.toEntity())
        userSettingsDao.insert(userSettingsEntityWithIncrements)
    }

    /**
     * Inserts, updates or deletes treatment plans in local DB.
     *
     * Treatment plans found in [treatmentPlans] will be inserted or updated in local DB. Plans marked for
     * deletion will be deleted from [treatmentPlans].
     *
     * To preserve local changes, treatment plan increments found in [treatmentPlanIncrementDao] will override
     * plans found in [treatmentPlans].
     *
     * All stored plans are deleted before saving.
     */
    private suspend fun saveOrRemoveTreatmentPlans(treatmentPlans: List<TreatmentPlan>?) {
        // Deleting first means any stored plan absent from both the response and the increments is
        // lost.
        treatmentPlanDao.deleteAllPlans()
        // A null plan list becomes empty, so the delete above is not undone.
        val treatmentPlanEntities = treatmentPlans?.map { it.toEntity() }.orEmpty()
        val finalTreatmentPlans =
            updateTreatmentPlansWithIncrements(treatmentPlanEntities)
        treatmentPlanDao.savePlans(finalTreatmentPlans)
    }

    /**
     * Applies locally staged increments to [treatmentPlans].
     *
     * Increments with sync status [TreatmentPlanSyncStatus.INSERT_OR_UPDATE] replace or add a
     * corresponding plan in [treatmentPlans].
     *
     * Increments with sync status [TreatmentPlanSyncStatus.DELETE] remove a corresponding plan
     * from [treatmentPlans].
     */
    private suspend fun updateTreatmentPlansWithIncrements(
        treatmentPlans: List<TreatmentPlanEntity>,
    ): MutableList<TreatmentPlanEntity> {
        // Works on a copy so the caller's list is left unchanged.
        val treatmentPlansCopy = treatmentPlans.toMutableList()
        // Reads a single snapshot of the increments. For example, plans [A, B] with increments
        // INSERT_OR_UPDATE B', DELETE A and INSERT_OR_UPDATE C give [B', C].
        treatmentPlanIncrementDao
            .getAll()
            .first()
            .forEach { increment ->
                val existingPlan =
                    treatmentPlansCopy.firstOrNull { it.planId == increment.treatmentPlanEntity.planId }

                when (increment.syncStatus) {
                    TreatmentPlanSyncStatus.INSERT_OR_UPDATE -> {
                        // set returns the element it replaced, which is non-null whenever
                        // existingPlan is found; replaced is null only when no plan has this
                        // planId.
                        val replaced =
                            existingPlan?.let {
                                treatmentPlansCopy.set(
                                    index = treatmentPlansCopy.indexOf(existingPlan),
                                    element = increment.treatmentPlanEntity,
                                )
                            }
                        // A new planId is appended at the end, so order otherwise follows the
                        // server list.
                        if (replaced == null) {
                            treatmentPlansCopy.add(increment.treatmentPlanEntity)
                        }
                    }

                    // Deleting a plan that is not in the list does nothing.
                    TreatmentPlanSyncStatus.DELETE -> {
                        existingPlan?.let {
                            treatmentPlansCopy.remove(it)
                        }
                    }

                    else -> {
                        // do nothing
                    }
                }
            }

        // The list is handed straight to savePlans after the stored plans were cleared.
        return treatmentPlansCopy
    }
}
