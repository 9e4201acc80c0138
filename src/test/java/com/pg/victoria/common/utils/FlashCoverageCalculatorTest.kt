package com.pg.victoria.common.utils

import com.pg.victoria.model.feature.treatment.CoverageLevel
import com.pg.victoria.model.feature.treatment.FlashLevel
import com.pg.victoria.model.feature.treatment.HeadType
import com.pg.victoria.model.feature.treatment.ScaleBias
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The treatment screen's coverage: each head's flashes count by its area, the percentage is clamped,
 * the flash level reads the raw score.
 */
class FlashCoverageCalculatorTest {

    private val plain = ScaleBias(bias = 0, scale = 1)

    @Test
    fun coverageAddsEachHeadsAreaAndClampsOnlyThePercentage() {
        // 10 × 2.97 / 100 + 10 × 1.49 / 100 = 0.446
        val mixed = mapOf(HeadType.NORMAL to 10, HeadType.PRECISION to 10)
        assertEquals(45, FlashCoverageCalculator.coveragePercent(mixed, 100, plain))
        assertEquals(CoverageLevel.GOOD, FlashCoverageCalculator.coverageLevel(mixed, 100, plain))
        assertEquals(FlashLevel.OK, FlashCoverageCalculator.flashLevel(mixed, 100, plain))

        // 100 × 3.99 / 100 ≈ 4: the percentage stops at 100, the flash level sees the excess.
        val tooMany = mapOf(HeadType.WIDE to 100)
        assertEquals(100, FlashCoverageCalculator.coveragePercent(tooMany, 100, plain))
        assertEquals(FlashLevel.HIGH, FlashCoverageCalculator.flashLevel(tooMany, 100, plain))
        assertEquals(null, FlashCoverageCalculator.coverageLevel(emptyMap(), 100, plain))
    }
}
