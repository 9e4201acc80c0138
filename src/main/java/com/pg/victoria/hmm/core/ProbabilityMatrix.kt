/*
 * Maps each source state to a ProbabilityVector over destination states. A separate row, reached
 * with a null source state, serves as the starting distribution. Rows are kept by key in a mutable
 * map, so writing a row for an existing state replaces it. transitionFromState looks up a row and
 * samples one destination from it.
 */
package com.pg.victoria.hmm.core

open class ProbabilityMatrix<SourceStateType, DestinationStateType> {
    /**
     * Returned for a null state, and it stays empty unless set, so sampling from it gives null.
     */
    private var initialProbabilities: ProbabilityVector<DestinationStateType> = ProbabilityVector<DestinationStateType>()
    private var rows: MutableMap<SourceStateType, ProbabilityVector<DestinationStateType>> = mutableMapOf()

    constructor(
        elements: List<Pair<SourceStateType, ProbabilityVector<DestinationStateType>>>,
    ) {
        elements.forEach { p ->
            setProbabilitiesFromState(p.first, p.second)
        }
    }

    /**
     * Row r belongs to sourceStates[r], so sourceStates needs at least as many entries as
     * probabilitySets. Row 0 also becomes the initial row.
     */
    constructor(
        sourceStates: List<SourceStateType>,
        destinationStates: List<DestinationStateType>,
        probabilitySets: List<List<Double>>,
    ) {
        for (r in probabilitySets.indices) {
            val probabilityVector = ProbabilityVector(destinationStates.toMutableList(), probabilitySets[r])
            if (r == 0) {
                initialProbabilities = probabilityVector
            }
            rows[sourceStates[r]] = probabilityVector
        }
    }

    operator fun get(state: SourceStateType?): ProbabilityVector<DestinationStateType>? {
        return probabilitiesFromState(state = state)
    }

    fun probabilitiesFromState(
        state: SourceStateType?
    ): ProbabilityVector<DestinationStateType>? {
        return if (state == null) {
            initialProbabilities
        } else {
            rows[state]
        }
    }

    operator fun set(state: SourceStateType?, newValue: ProbabilityVector<DestinationStateType>?) {
        // A null row is ignored rather than clearing the stored one.
        if (newValue == null) return
        setProbabilitiesFromState(
            state = state,
            probabilities = newValue
        )
    }

    fun setProbabilitiesFromState(
        state: SourceStateType?,
        probabilities: ProbabilityVector<DestinationStateType>
    ) {
        if (state == null) {
            initialProbabilities = probabilities
        } else {
            rows[state] = probabilities
        }
    }

    open fun transitionFromState(
        state: SourceStateType?,
        getRandomDouble: () -> Double
    ): DestinationStateType? {
        // An unknown state yields null instead of a sample.
        val matrixRow = this.probabilitiesFromState(state = state)
            ?: return null
        return matrixRow.randomItem(getRandomDouble = getRandomDouble)
    }
}
