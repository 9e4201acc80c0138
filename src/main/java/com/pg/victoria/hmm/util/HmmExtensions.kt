/*
 * Fills null gaps in a Double sequence by linear interpolation over element indices. Known values
 * become (index, value) points, and a null at either end takes the nearest non-null value, so the
 * points span every index. Interior nulls are then evaluated and merged back in index order.
 */
package com.pg.victoria.hmm.util

import space.kscience.kmath.data.XYColumnarData
import space.kscience.kmath.interpolation.linearInterpolator
import space.kscience.kmath.operations.DoubleField
import space.kscience.kmath.structures.DoubleBuffer

/**
 * Splits the points into x and y buffers and returns kmath's linear interpolant as a plain
 * function.
 */
private fun getLinearInterpolator(data: List<Pair<Double, Double>>): (Double) -> Double {
    val algebra = DoubleField
    val xsData = DoubleBuffer(data.map { it.first }.toDoubleArray())
    val ysData = DoubleBuffer(data.map { it.second }.toDoubleArray())
    val interpolatorData = XYColumnarData.of(
        xsData,
        ysData
    )
    return algebra.linearInterpolator.interpolate(interpolatorData)
}

/**
 * fill the gaps of the null values inside the list
 * @return the list where null are replaced with the interpolation
 * null: 1.0,2.0,null,3.0,4.0
 * interpolation: 1.0,2.0,2.5,3.0,4.0
 */
fun Iterable<Double?>.interpolated(): List<Double> {

    // Empty or all-null input returns an empty list.
    val firstNotNull = firstOrNull() { it != null } ?: return emptyList()
    val lastNotNull = lastOrNull() { it != null } ?: return emptyList()
    val knownValues: MutableList<Pair<Double, Double>> = mutableListOf()
    val unknownValues: MutableList<Int> = mutableListOf()
    val n = count()

    forEachIndexed(){ i: Int, value: Double? ->
        if(value != null) knownValues.add(i.toDouble() to value)
        else when(i) {
            // Example: null, 2.0, null, 4.0, null becomes 2.0, 2.0, 3.0, 4.0, 4.0.
            0 -> knownValues.add(i.toDouble() to firstNotNull)
            n-1-> knownValues.add(i.toDouble() to lastNotNull)
            else-> unknownValues.add(i)
        }
    }

    val interpolator = getLinearInterpolator(knownValues)

    unknownValues.forEach(){ i:Int->
        i.toDouble().let { x-> knownValues.add(x to interpolator(x)) }
    }

    // Interpolated points were appended after the known ones, so sorting by index restores the
    // original order.
    return knownValues
        .sortedBy { it.first }
        .map { it.second }
}

fun main() = with(listOf(1.0, 2.0, null, 3.0, 4.0)) {
    println(interpolated())
}
