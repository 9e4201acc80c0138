/*
 * Turns per-head-type flash counts over an area into one score, then derives a clamped percentage,
 * a CoverageLevel and a FlashLevel from it. computeScore is the common source: coverageLevel
 * classifies the percentage, while flashLevel classifies the raw score.
 */
package com.pg.victoria.common.utils

import com.pg.victoria.common.extensions.model.headArea
import com.pg.victoria.model.feature.treatment.CoverageLevel
import com.pg.victoria.model.feature.treatment.FlashLevel
import com.pg.victoria.model.feature.treatment.HeadType
import com.pg.victoria.model.feature.treatment.ScaleBias
import kotlin.math.roundToInt

internal object FlashCoverageCalculator {
    /**
     * Each entry adds its own scaled share plus the bias, so the bias counts once per head type,
     * and an empty map scores 0. Example: 50 flashes, headArea 4, areaSize 100, scale 0.3 and bias
     * 0.1 give 0.7.
     */
    fun computeScore(
        headTypeFlashes: Map<HeadType, Int>, areaSize: Int, scaleBias: ScaleBias
    ): Float = headTypeFlashes.map { (headType, flashes) ->
        (flashes * headType.headArea / areaSize) * scaleBias.scale + scaleBias.bias
    }.takeIf { it.isNotEmpty() }
        ?.reduce { sum, score -> sum + score }
        ?: 0f

    fun coverageLevel(
        headTypeFlashes: Map<HeadType, Int>, areaSize: Int, scaleBias: ScaleBias
    ): CoverageLevel? =
        CoverageLevel.getCoverageLevel(coveragePercent(headTypeFlashes, areaSize, scaleBias))

    /**
     * A score of 1.2 becomes 120, is clamped to 100 and then rounded.
     */
    fun coveragePercent(
        headTypeFlashes: Map<HeadType, Int>, areaSize: Int, scaleBias: ScaleBias
    ): Int = (computeScore(headTypeFlashes, areaSize, scaleBias) * 100)
        .coerceIn(0f, 100f).roundToInt()

    fun flashLevel(
        headTypeFlashes: Map<HeadType, Int>,
        areaSize: Int,
        scaleBias: ScaleBias
    ): FlashLevel = FlashLevel.getFlashLevel(computeScore(headTypeFlashes, areaSize, scaleBias))
}
