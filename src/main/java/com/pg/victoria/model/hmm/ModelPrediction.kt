/*
 * Integer prediction built from a Triple read in min, mean, max order; range runs from min to max
 * and is empty when min exceeds max.
 */
package com.pg.victoria.model.hmm

data class ModelPrediction(val min: Int, val mean: Int, val max: Int) {
    companion object {
        fun from(triple: Triple<Int, Int, Int>): ModelPrediction =
            ModelPrediction(triple.first, triple.second, triple.third)
    }

    public val range: ClosedRange<Int>
        get() = min..max
}
