package com.pg.victoria.domain.feature.user_settings.usecase

import com.pg.victoria.domain.core.NoParamUseCase
import com.pg.victoria.model.common.extensions.hasUserFilledInConsent
import kotlinx.coroutines.flow.first

/**
 * Checks whether the user has filled in the consent
 * @property getUserSettingsUseCase The use case to call and retrieve the data from
 */
class HasUserFilledInConsentUseCase(private val getUserSettingsUseCase: FetchUserSettingsUseCase) :
    NoParamUseCase<Boolean>() {
    /**
     * Invoke the function to get the flag if the user has the consent flag set
     */
    override suspend fun doWork(params: Unit): Boolean =
        getUserSettingsUseCase.executeNoParams().first().consent.hasUserFilledInConsent()
}
