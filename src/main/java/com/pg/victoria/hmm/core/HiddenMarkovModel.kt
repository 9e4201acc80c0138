package com.pg.victoria.hmm.core

class HiddenMarkovModel(
    val states: List<Int>,
    val initialProbabilities: ProbabilityVector<Int>,
    val transitionProbabilities: MarkovModel<Int>,
    val emissionProbabilities: ProbabilityMatrix<Int, Int>
) {

    /**
     * Returns the index of the first maximum, so ties go to the lowest index; null only for an
     * empty list.
     */
    private fun List<Double>.maxItemIndex(): Int? {
        val maxElement = this.maxOrNull()
        return maxElement?.let { this.indexOf(it) }
    }

    /**
     * The result's row count comes from the longest row's length, with missing entries read as
     * 0.0; an empty matrix is returned as is.
     */
    private fun transposed(matrix: List<List<Double>>): List<List<Double>> {
        if (matrix.isEmpty()) return matrix

        val rMax = matrix.map { it.size }.maxOrNull() ?: 0
        val result: MutableList<MutableList<Double>> = mutableListOf()
        repeat(rMax) {
            result.add(mutableListOf())
        }

        for (r in 0 until matrix.size) {
            for (c in 0 until rMax) {
                result[c].add(matrix[r].getOrElse(c) { 0.0 })
            }
        }

        return result
    }

    /**
     * Viterbi Algorithm
     *
     * Treat observations as emissions.
     * Perform Viterbi on observations.
     * Treat result as emitted states.
     */
    fun calculateStates(observations: List<Int>): List<Int> {
        // If empty list passed in, return empty list.
        if (observations.isEmpty()) {
            return listOf()
        }

        val m = states.size
        val n = observations.size
        val viterbi: MutableList<List<Double>> = MutableList(n) { MutableList(m) { 0.0 } }
        val path: MutableList<List<Int>> = MutableList(n) { MutableList(m) { 0 } }

        // base case
        // We do want emissionProbability to be 0.0, for the case when probabilitiesFromState returns null
        val first_emission = states.map {
						emissionProbabilities.probabilitiesFromState(it)?.probabilityOfItem(observations.first()) ?: 0.0
		}
        // Pairs by position, so the initial vector must list its items in the same order as
        // states.
        viterbi[0] = initialProbabilities.probabilities
            .mapIndexed { idx, initValue -> initValue * first_emission[idx] }

        // inductive step
        for (t in 1 until n) {
            // For each state of k.  Out of mxm Aij
            val k_matrix = states.map { state -> transitionProbabilities.probabilitiesFromState(state)?.let { row -> states.map { row.probabilityOfItem(it) } } ?: listOf() }
            // After transposing, row j holds each source state's probability of moving into state
            // j.
            val tr_k_matrix = transposed(k_matrix)

            // Previous VIterbi for the current state
            val previous_viterbi = viterbi[t - 1]

            // Emission probability of the current observation
            val emission_p = states.map {
								emissionProbabilities.probabilitiesFromState(it)?.probabilityOfItem(observations[t]) ?: 0.0
						}

						// Example: previous [0.5, 0.2] with rows [0.7, 0.3] and [0.4, 0.6] gives
						// [[0.35, 0.08], [0.15, 0.12]] and back-pointers [0, 0].
						val mc_weighted     = tr_k_matrix.map { outter_it -> outter_it.mapIndexed { index, inner_it -> inner_it * previous_viterbi[index] } }
            val mc_hmm_weighted = mc_weighted.mapIndexed { index_i, it -> it.mapIndexed { _, it2 -> it2 * emission_p[index_i] } }

            val mhw_max = mc_hmm_weighted.map { it.maxOrNull() ?: 0.0 }
            // Back-pointers use scores before emission; emission is constant along a row, so the
            // argmax is the same.
            val mc_argmax = mc_weighted.map { it.maxItemIndex() ?: 0 }

            // Scaling a step by a constant keeps every argmax while keeping values in range.
            val mhw_sum = mhw_max.sum()
            viterbi[t] = if (mhw_sum > 0.0) mhw_max.map { it / mhw_sum } else mhw_max
            path[t] =  mc_argmax
        }

        // Termination Step
        val z = MutableList(n) { 0 }
        // Backtracking starts from the best final score and follows path back to the first
        // observation.
        z[n - 1] = viterbi.lastOrNull()?.maxItemIndex() ?: 0
        for (t in n - 1 downTo 1) {
            z[t - 1] = path[t][z[t]]
        }

				// Holds indices into states, not the state values.
				return z
    }
}
