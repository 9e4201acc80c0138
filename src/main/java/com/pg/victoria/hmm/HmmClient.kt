/*
 * Declares the contract for turning an observation history into a prediction triple.
 */
package com.pg.victoria.hmm

interface HmmClient {
    fun computeModelPrediction(observationHistory: List<Int>): Triple<Int, Int, Int>?
}
