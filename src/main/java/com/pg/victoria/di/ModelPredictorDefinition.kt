/*
 * Exposes an HMM-backed implementation, built on the HmmClient from the scope, as a single.
 */
package com.pg.victoria.di

import com.pg.victoria.data.feature.treatment.repository.HmmTreatmentRepositoryImpl
import com.pg.victoria.domain.feature.treatment.repository.ModelPredictor
import com.pg.victoria.hmm.HmmClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The binding type is ModelPredictor, which keeps it separate from the TreatmentRepository
 * binding.
 */
internal object ModelPredictorDefinition : Function2<Scope, ParametersHolder, ModelPredictor> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ModelPredictor {
        return HmmTreatmentRepositoryImpl(p1.get<HmmClient>())
    }
}
