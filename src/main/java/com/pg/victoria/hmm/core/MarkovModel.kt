/*
 * Generates random state sequences from the inherited transition rows, drawing each next state
 * from the current state's row with the injected generator.
 */
package com.pg.victoria.hmm.core

import com.pg.victoria.hmm.model.NumberGenerator

class MarkovModel<StateType>(
    elements: List<Pair<StateType, ProbabilityVector<StateType>>>,
    private val numberGenerator: NumberGenerator,
) : ProbabilityMatrix<StateType, StateType>(
    elements = elements
) {
    /**
     * produces a random chain of length bounded from above by maximumLength (inclusive)
     */
    fun generateChain(
        maximumLength: Int,
        initialState: StateType? = null,
    ): List<StateType> {
        val chain = mutableListOf<StateType>()
        var state = initialState
        while (chain.size < maximumLength) {
            // A null start draws from the initial row, and the walk stops early once the current
            // state has no row.
            state = this.transitionFromState(state) { numberGenerator.nextDouble() } ?: break
            chain.add(state)
        }
        return chain
    }
}
