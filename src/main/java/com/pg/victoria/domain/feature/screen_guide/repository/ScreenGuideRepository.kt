/*
 * Declares suspending getters and setters for the stored environment type and the BLE debug flag,
 * with each setter paired with a getter.
 */
package com.pg.victoria.domain.feature.screen_guide.repository

import com.pg.victoria.model.cms.EnvironmentType

interface ScreenGuideRepository {
    suspend fun setEnvironmentType(environmentType: EnvironmentType)
    suspend fun setBleDebugEnabled(isBleDebugEnabled: Boolean)

    suspend fun getEnvironmentType(): EnvironmentType
    suspend fun getBleDebugEnabled(): Boolean
}
