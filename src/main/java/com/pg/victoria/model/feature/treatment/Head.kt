/*
 * Pairs a head's raw hex string with its HeadType value.
 */
package com.pg.victoria.model.feature.treatment

data class Head(
    val hex: String,
    val headType: HeadType
)
