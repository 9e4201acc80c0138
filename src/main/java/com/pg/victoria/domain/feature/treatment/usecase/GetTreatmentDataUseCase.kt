/*
 * Fetches a recommendation for a body part, taking the gender from the params if given, otherwise
 * from the current user settings, otherwise from the default.
 */
package com.pg.victoria.domain.feature.treatment.usecase

import com.pg.victoria.domain.core.UseCase
import com.pg.victoria.domain.feature.treatment.repository.TreatmentRepository
import com.pg.victoria.domain.feature.user_settings.repository.UserSettingsRepository
import com.pg.victoria.model.feature.treatment.Recommendation
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.feature.user_settings.Gender
import kotlinx.coroutines.flow.first

class GetTreatmentDataUseCase(
    private val treatmentRepository: TreatmentRepository,
    private val userSettingsRepository: UserSettingsRepository
) : UseCase<Recommendation, GetTreatmentDataUseCase.Params>() {

    data class Params(val bodyPart: BodyPart, val gender: Gender? = null)

    override suspend fun doWork(params: Params): Recommendation {
        /**
         * first() waits for one emission from the settings flow and stops collecting; null
         * settings or a null gender fall through to Gender.defaultValue.
         */
        val gender = params.gender
            ?: userSettingsRepository.observeUserSettingsChanges().first()?.gender
            ?: Gender.defaultValue
        return treatmentRepository.getRecommendation(gender, params.bodyPart)
    }
}
