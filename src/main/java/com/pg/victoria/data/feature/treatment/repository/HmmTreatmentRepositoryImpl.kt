/*
 * Forwards an observation history to the HMM client and wraps any result with
 * ModelPrediction.from, so a null client result gives a null prediction.
 */
package com.pg.victoria.data.feature.treatment.repository

import com.pg.victoria.domain.feature.treatment.repository.ModelPredictor
import com.pg.victoria.hmm.HmmClient
import com.pg.victoria.model.hmm.ModelPrediction

/**
 * Implementation of [ModelPredictor].
 * Delegates HMM computation to [HmmClient].
 */
class HmmTreatmentRepositoryImpl(
    private val hmmClient: HmmClient,
) : ModelPredictor {
    override fun predictFromObservations(observationHistory: List<Int>): ModelPrediction? {
        return hmmClient.computeModelPrediction(observationHistory)?.let { ModelPrediction.from(it) }
    }
}
