/*
 * Decodes an HmmData JSON string once at construction and exposes its fields through getters that
 * read the current data, so assigning a new HmmData changes every derived value.
 */
package com.pg.victoria.hmm.util

import com.pg.victoria.hmm.model.HmmData
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class HmmConstants(dataAsJson: String) {

    var data: HmmData = Json.decodeFromString<HmmData>(dataAsJson)

    val startProbabilityVector: List<Double>
        get() = data.startProbabilityVector

    val transitionProbabilityMatrix: List<List<Double>>
        get() = data.transitionProbabilityMatrix

    val emissionProbabilityMatrix: List<List<Double>>
        get() = data.emissionProbabilityMatrix

    val numberOfSymbols: Int
        get() = data.numberOfSymbols

    /**
     * One state per start probability, numbered by index: three entries give [0, 1, 2].
     */
    val states: List<Int>
        get() = List(startProbabilityVector.size){index -> index}

    /** fixed set of observation symbols */
    val observations : List<Int>
        get() =  listOf(0,1,2,3,4,5)

}
