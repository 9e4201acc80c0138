/*
 * Pairs the integer bias and scale carried by each Recommendation.
 */
package com.pg.victoria.model.feature.treatment

data class ScaleBias(
    val bias: Int,
    val scale: Int
)
