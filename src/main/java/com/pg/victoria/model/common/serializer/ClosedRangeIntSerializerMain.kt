/*
 * Prints IntRange(1, 2) as "1..2", rebuilds it by splitting on "..", and prints the rebuilt range.
 */
@file:JvmName("ClosedRangeIntSerializerKt")

package com.pg.victoria.model.common.serializer

fun main() {
    val test = IntRange(1, 2).toString()
    println(test)
    val fromString = test.split("..").map { it.toInt() }
    val x = fromString[0]..fromString[1]
    println(x)
}
