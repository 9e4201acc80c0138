/*
 * Mean and population standard deviation over numeric iterables, converting each element to Double
 * first.
 */
package com.pg.victoria.hmm.util

import kotlin.math.pow
import kotlin.math.sqrt

fun <T : Number> Iterable<T>.mean(): Double = map(Number::toDouble).reduce(Double::plus) / count()

/**
 * Divides by count rather than count - 1, so 1 and 3 give mean 2 and std 1.
 */
fun <T : Number> Iterable<T>.std(): Double = mean().let { mean ->
    map(Number::toDouble)
        .fold(0.0) { acc, x -> acc + ((x - mean).pow(2)) }
        .let { sqrt(it / count()) }
}
