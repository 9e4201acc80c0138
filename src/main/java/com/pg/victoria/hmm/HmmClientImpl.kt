/*
 * Turns a history of integer readings into a low, middle and high estimate by using a hidden
 * Markov model built from HmmConstants. Readings are scaled into 0..1 by fixed bounds, binned into
 * symbol indices and decoded into a state sequence. The last state seeds repeated simulations that
 * walk the transition model and sample emitted symbols, which are mapped back to the reading
 * scale. computeModelPrediction summarizes how many simulated values stay at or above a threshold.
 */
package com.pg.victoria.hmm

import com.pg.victoria.hmm.core.HiddenMarkovModel
import com.pg.victoria.hmm.core.MarkovModel
import com.pg.victoria.hmm.core.ProbabilityMatrix
import com.pg.victoria.hmm.core.ProbabilityVector
import com.pg.victoria.hmm.model.NumberGenerator
import com.pg.victoria.hmm.util.HmmConstants
import com.pg.victoria.hmm.util.mean
import com.pg.victoria.hmm.util.std
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class HmmClientImpl(
    private val constants: HmmConstants,
    private val numberGenerator: NumberGenerator
) : HmmClient {
    /**
     * These bounds are the defaults for both scaling directions, so a reading of 3 becomes 0.6
     * going down and 3.0 again going up.
     */
    private var observedValueMin: Double = 0.0
    /**
     * These are the number of simulated runs and the steps per run; a run can end early when no
     * next state is drawn.
     */
    private val numberOfPredictionRuns: Int = 100
    private val predictionLength: Int = 30
    private val numberOfSymbols: Int = constants.numberOfSymbols
    private val observedValueMax: Double = 5.0
    private val minimumThresholdValue: Double = 0.6

    internal val model: HiddenMarkovModel

    init {
        val initialStateProbabilityVector = ProbabilityVector(constants.states, constants.startProbabilityVector)
        // Row i becomes the outgoing distribution of state i, and the start vector is set for a
        // null state, the same null that getPredictionsRaw may pass as its start.
        val transitionMatrix = MarkovModel(constants.transitionProbabilityMatrix.mapIndexed { i, s ->
            Pair(i, ProbabilityVector(constants.states, s))
        }, numberGenerator)
            .also { it.setProbabilitiesFromState(null, initialStateProbabilityVector) }
        // The emission columns are numbered from 0 to the width of the first row, so digitize must
        // produce those indices; an empty matrix makes first() throw.
        val emissionProbabilities = ProbabilityMatrix(
            constants.states,
            (0 until constants.emissionProbabilityMatrix.first().size).toList(),
            constants.emissionProbabilityMatrix
        )
        model = HiddenMarkovModel(constants.states, initialStateProbabilityVector, transitionMatrix, emissionProbabilities)
    }

    /**
     * Only the final decoded state is kept; an empty history makes last() throw, which
     * computeModelPrediction avoids by returning null first.
     */
    internal fun computeCurrentState(observationHistory: List<Int>): Int {
        val stateSequence = computeStates(observationHistory)
        return stateSequence.last()
    }

    override fun computeModelPrediction(observationHistory: List<Int>): Triple<Int, Int, Int>? {
        val firstObservation = observationHistory.firstOrNull() ?: return null
        // A first reading of 5 gives max(0.6, 1.0) = 1.0, while a first reading of 2 gives 0.4, so
        // the 0.6 floor applies.
        val angerIndexWarningThreshold = max(minimumThresholdValue, 0.2 * firstObservation)
        val currentState = computeCurrentState(observationHistory)
        val predictionCounts = (0 until numberOfPredictionRuns).map {
            val predictions = getObservationPrediction(currentState)
            // runs that never drop below the threshold are marked with -1 and discarded
            when {
                predictions.isEmpty() || predictions.all { it >= angerIndexWarningThreshold } -> -1
                else -> predictions.count { it >= angerIndexWarningThreshold }
            }
        }.filter { it >= 0 }.map { it.toDouble() }
        // The result is null when every run stayed at or above the threshold or produced nothing.
        if (predictionCounts.isEmpty()) return null
        // The mean and spread are rounded and raised to at least 1; counts 10, 12 and 14 give 12
        // with a spread of 2, so the result is (10, 12, 14), and the low end is clamped at 0.
        val averagePrediction = max(1, predictionCounts.mean().roundToInt())
        val stdPrediction = max(1, predictionCounts.std().roundToInt())
        return Triple(max(0, averagePrediction - stdPrediction), averagePrediction, averagePrediction + stdPrediction)
    }

    internal fun computeStates(observationHistory: List<Int>): List<Int> {
        return computeStatesRaw(digitize(minMaxScaleDown(observationHistory.map { 1.0 * it })))
    }

    internal fun computeStatesRaw(observations: List<Int>): List<Int> {
        return model.calculateStates(observations)
    }

    /**
     * Symbol k maps to k/(n-1); with 5 symbols, symbol 2 gives 0.5, which minMaxScaleUp turns into
     * 2.5.
     */
    internal fun dedigitize(values: List<Int>, numberOfSymbols: Int? = null): List<Double> {
        val numberOfSymbolsActual = numberOfSymbols ?: this.numberOfSymbols
        return values.map { 1.0 * it / (numberOfSymbolsActual - 1) }
    }

    /**
     * There are numberOfSymbols+1 evenly spaced edges, such as 0, 0.2, …, 1.0 for 5 symbols.
     */
    internal val bins: List<Double> by lazy {
        (0..numberOfSymbols).map { 1.0 * it / numberOfSymbols }
    }

    /**
     * Each value takes the index of the last edge not above it, capped at size-2; with 5 symbols,
     * 0.5 maps to 2, 1.3 maps to 4, and a negative value gives -1.
     */
    internal fun digitize(values: List<Double>, binEdges: List<Double>? = null): List<Int> {
        val binEdgesValue = binEdges ?: bins
        val upperBinIndex = max(0, binEdgesValue.size - 2)

        return values.map { value ->
            min(binEdgesValue.indexOfLast { it <= value }, upperBinIndex)
        }
    }

    internal fun getObservationPrediction(state: Int?, length: Int? = null): List<Double> {
        return minMaxScaleUp(dedigitize(getObservationPredictionRaw(state, length)))
    }

    internal fun getObservationPrediction(sequence: List<Int>, length: Int? = null): List<Double> {
        return getObservationPrediction(computeCurrentState(sequence), length)
    }

    internal fun getObservationPredictionRaw(state: Int?, length: Int? = null): List<Int> {
        return getPredictionsRaw(state, length).second
    }

    internal fun getPredictionsRaw(state: Int?, length: Int? = null): Pair<List<Int>, List<Int>> {
        val stateChain = mutableListOf<Int>()
        val observationChain = mutableListOf<Int>()
        var nextState: Int? = state
        for (i in 0 until (length ?: predictionLength)) {
            // Each step draws one state from the previous one and stops when none comes back, so
            // both lists can be shorter than the length but stay the same size.
            nextState = model.transitionProbabilities.generateChain(1, nextState).firstOrNull() ?: break
            stateChain.add(nextState)
            // A state with no emission row records symbol 0, which keeps the two lists aligned.
            observationChain.add(model.emissionProbabilities.probabilitiesFromState(nextState)?.randomItem { numberGenerator.nextDouble() } ?: 0)
        }
        return Pair(stateChain, observationChain)
    }

    internal fun getStatusPrediction(state: Int?, length: Int? = null): List<Int> {
        return getPredictionsRaw(state, length).first
    }

    internal fun minMaxScaleDown(values: List<Double>, minimum: Double? = null, maximum: Double? = null): List<Double> {
        val minimumActual = minimum ?: observedValueMin
        val maximumActual = maximum ?: observedValueMax

        // A reading above the maximum scales past 1.0, which digitize then puts in the top bin.
        return values.map { (it - minimumActual) / (maximumActual - minimumActual) }
    }

    internal fun minMaxScaleUp(values: List<Double>, minimum: Double? = null, maximum: Double? = null): List<Double> {
        val minimumActual = minimum ?: observedValueMin
        val maximumActual = maximum ?: observedValueMax

        return values.map { it * (maximumActual - minimumActual) + minimumActual }
    }
}
