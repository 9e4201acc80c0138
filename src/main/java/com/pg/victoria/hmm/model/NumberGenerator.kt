/*
 * Declares one method supplying a Double, implemented by NumberGeneratorImpl.
 */
package com.pg.victoria.hmm.model

interface NumberGenerator {
    fun nextDouble(): Double
}
