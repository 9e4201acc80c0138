/*
 * Holds an integer area size separately for female and for male.
 */
package com.pg.victoria.model.feature.treatment

data class AreaSize(
    val female: Int,
    val male: Int
)
