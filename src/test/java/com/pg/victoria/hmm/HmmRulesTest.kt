/*
 * Unit-tests the model's parts without Android: Viterbi decoding in HiddenMarkovModel, weight
 * normalising and drawing in ProbabilityVector, HmmClientImpl's scaling, binning and prediction,
 * and the interpolated extension. Models are built by hand from a start vector, a MarkovModel of
 * per-state rows and an emission matrix, while the client tests parse small JSON sets.
 */
package com.pg.victoria.hmm

import com.pg.victoria.hmm.core.HiddenMarkovModel
import com.pg.victoria.hmm.core.MarkovModel
import com.pg.victoria.hmm.core.ProbabilityMatrix
import com.pg.victoria.hmm.core.ProbabilityVector
import com.pg.victoria.hmm.model.NumberGenerator
import com.pg.victoria.hmm.util.HmmConstants
import com.pg.victoria.hmm.util.Lcg
import com.pg.victoria.hmm.util.interpolated
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class HmmRulesTest {

    private fun seeded(seed: Int) = object : NumberGenerator {
        val lcg = Lcg(seed)
        override fun nextDouble() = lcg.nextDouble()
    }

    @Test
    fun `viterbi picks the most likely state path`() {
        val states = listOf(0, 1)
        val start = ProbabilityVector(states, listOf(0.6, 0.4))
        val transitions = MarkovModel(
            listOf(0 to ProbabilityVector(states, listOf(0.7, 0.3)), 1 to ProbabilityVector(states, listOf(0.4, 0.6))),
            seeded(1)
        )
        val emissions = ProbabilityMatrix(states, listOf(0, 1, 2), listOf(listOf(0.5, 0.4, 0.1), listOf(0.1, 0.3, 0.6)))
        val model = HiddenMarkovModel(states, start, transitions, emissions)

        // Trace for 0, 1, 2. Step 0 scores 0.6·0.5 = 0.30 for state 0 against 0.04 for state 1.
        // Step 1 scores 0.084 and 0.027, both reached from state 0. Step 2 ends at 0.00588 against
        // 0.01512 for state 1, whose best predecessor is 0, so the path is 0, 0, 1.
        assertEquals(listOf(0, 0, 1), model.calculateStates(listOf(0, 1, 2)))
        assertEquals(listOf(1, 1, 1), model.calculateStates(listOf(2, 2, 2)))
        assertEquals(emptyList<Int>(), model.calculateStates(emptyList()))
    }

    @Test
    fun `viterbi scales raw transition weights like the draws do`() {
        val states = listOf(0, 1)
        // Row 0 holds the weights 7:3, the same row as 0.7, 0.3 in the case above.
        val transitions = MarkovModel(
            listOf(0 to ProbabilityVector(states, listOf(7.0, 3.0)), 1 to ProbabilityVector(states, listOf(0.4, 0.6))),
            seeded(1)
        )
        val emissions = ProbabilityMatrix(states, listOf(0, 1, 2), listOf(listOf(0.5, 0.4, 0.1), listOf(0.1, 0.3, 0.6)))
        val model = HiddenMarkovModel(states, ProbabilityVector(states, listOf(0.6, 0.4)), transitions, emissions)

        // Used raw, the row of 7 and 3 would pull this path to 0, 0, 1. Divided by its row sum of
        // 10, it matches the model above and gives 1, 1, 1.
        assertEquals(listOf(1, 1, 1), model.calculateStates(listOf(2, 2, 2)))
    }

    @Test
    fun `probability vectors normalise their weights and draw by running total`() {
        val vector = ProbabilityVector(listOf("a", "b", "c"), listOf(2.0, 5.0, 3.0))
        // Weights 2, 5, 3 sum to 10, so the running totals are 0.2, 0.7 and 1.0. A draw of 0.6
        // passes 0.2 but not 0.7, giving b. A draw of 0.1 stays under 0.2, giving a, and 0.99
        // reaches c.
        assertEquals("b", vector.randomItem { 0.6 })
        assertEquals("a", vector.randomItem { 0.1 })
        assertEquals("c", vector.randomItem { 0.99 })
    }

    @Test
    fun `observations are scaled to 0-1 and binned into the model's symbols`() {
        val client = HmmClientImpl(HmmConstants(PARAMETERS), seeded(1))
        // The three values fix the scale: 0 maps to 0 and 5 to 1, so 3 maps to 3/5 = 0.6.
        assertEquals(listOf(0.0, 0.6, 1.0), client.minMaxScaleDown(listOf(0.0, 3.0, 5.0)))
        // five symbols: edges 0, .2, .4, .6, .8, 1; the top edge falls into the last symbol
        assertEquals(listOf(0, 1, 2, 4, -1), client.digitize(listOf(0.0, 0.2, 0.59, 1.0, -0.1)))
        assertEquals(listOf(0.0, 2.5, 5.0), client.minMaxScaleUp(client.dedigitize(listOf(0, 2, 4))))
    }

    @Test
    fun `a prediction counts the predicted sessions above the warning threshold`() {
        val client = HmmClientImpl(HmmConstants(PARAMETERS), seeded(7))
        assertNull(client.computeModelPrediction(emptyList()))
        // From the densest state the chain gives one session at 2.5 (above the threshold 1.0 set by
        // the first observation 5), then no hair: mean 1, spread floored at 1.
        assertEquals(Triple(0, 1, 2), client.computeModelPrediction(listOf(5)))
        // Runs that never fall below the threshold are dropped; with none left there is no estimate.
        assertNull(HmmClientImpl(HmmConstants(NEVER_THINS), seeded(7)).computeModelPrediction(listOf(5)))
    }

    @Test
    fun `gaps are filled linearly and open ends copy the nearest value`() {
        assertEquals(listOf(1.0, 2.0, 2.5, 3.0, 4.0), listOf(1.0, 2.0, null, 3.0, 4.0).interpolated())
        // Leading and trailing nulls copy their nearest known value, and the inner gap gets 3.0
        // between 2.0 and 4.0.
        assertEquals(listOf(2.0, 2.0, 3.0, 4.0, 4.0), listOf(null, 2.0, null, 4.0, null).interpolated())
        assertEquals(listOf(0.0, 1.0, 2.0, 3.0), listOf(0.0, null, null, 3.0).interpolated())
        // With no known value there is nothing to copy, and the result is empty rather than the
        // input's length.
        assertEquals(emptyList<Double>(), listOf<Double?>(null, null).interpolated())
    }

    private companion object {
        // A left-to-right chain: dense, then half, then no hair, one state a step.
        val PARAMETERS = """
            {"startProbabilityVector":[1,0,0],
             "transitionProbabilityMatrix":[[0,1,0],[0,0,1],[0,0,1]],
             "emissionProbabilityMatrix":[[0,0,0,0,1],[0,0,1,0,0],[1,0,0,0,0]],
             "numberOfSymbols":5}
        """.trimIndent()
        /**
         * Two states that both emit only symbol 4, with the chain moving to state 1 and staying
         * there.
         */
        val NEVER_THINS = """
            {"startProbabilityVector":[1,0],"transitionProbabilityMatrix":[[0,1],[0,1]],
             "emissionProbabilityMatrix":[[0,0,0,0,1],[0,0,0,0,1]],"numberOfSymbols":5}
        """.trimIndent()
    }
}
