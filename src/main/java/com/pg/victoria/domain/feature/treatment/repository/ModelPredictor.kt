/*
 * Turns an integer observation history into a ModelPrediction, or null.
 */
package com.pg.victoria.domain.feature.treatment.repository

import com.pg.victoria.model.hmm.ModelPrediction

interface ModelPredictor {
    fun predictFromObservations(observationHistory: List<Int>): ModelPrediction?
}
