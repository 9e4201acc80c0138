/*
 * Serializable hidden Markov model parameters: start probabilities, transition and emission
 * matrices, and symbol count.
 */
package com.pg.victoria.hmm.model

import kotlinx.serialization.Serializable

@Serializable
data class HmmData(
    val startProbabilityVector: List<Double>,
    val transitionProbabilityMatrix: List<List<Double>>,
    val emissionProbabilityMatrix: List<List<Double>>,
    val numberOfSymbols: Int
)
