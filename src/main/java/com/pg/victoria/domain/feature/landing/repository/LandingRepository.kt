package com.pg.victoria.domain.feature.landing.repository

import com.pg.victoria.model.feature.device_setup.DeviceModel
import kotlinx.coroutines.flow.Flow

/**
 * Declares two separate done setters, setLandingAsDone and setLandingDoneForNc for the non completed
 * state. Callers must pick the one matching the state they mean.
 */
interface LandingRepository {
    /** Set selected device model
     * @param value the selected device model or set null to clear */
    suspend fun setSelectedDeviceModel(value: DeviceModel?)
    /** Set landing as done
     * @param isLandingDone if landing has already passed or reset it by setting to false */
    suspend fun setLandingAsDone(isLandingDone: Boolean)

    /** Set landing as done at non completed state
     * @param isLandingDone if landing has already passed or reset it by setting to false */
    suspend fun setLandingDoneForNc(isLandingDone: Boolean)

    /** Observe if device model is selected
     * @return deviceModel The selected device model if available or null */
    fun observeDeviceModel(): Flow<DeviceModel?>

}
