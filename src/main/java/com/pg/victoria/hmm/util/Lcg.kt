/*
 * Linear congruential generator: next() sets state to (214013 * state + 2531011) mod 2^31 and
 * returns bits 16 and up, 0..32767, which the other methods reduce or scale.
 */
package com.pg.victoria.hmm.util

open class Lcg(seed: Int) {
    val floatScale = 32767.0

    val a: ULong = 214013u
    val c: ULong = 2531011u
    val m: ULong = 2147483648u
    val shift: ULong = 16u
    var state: ULong = seed.toULong()

    /**
     * With upto, 1 to 6 gives 1..6; otherwise 1..5.
     */
    open fun nextInt(from: Int, to: Int, upto: Boolean = false):Int = from + when(upto) {
            true -> next() % (to - from + 1)
            else -> next() % (to - from)
        }

    open fun nextBool():Boolean = nextDouble() < 0.5

    /**
     * Dividing by 32767 maps the largest output to exactly 1.0.
     */
    open fun nextDouble(): Double = next() / floatScale

    open fun next(): Int{
        state = (a * state + c)
            .rem(m)
        return (state shr shift.toInt()).toInt()
    }
}
