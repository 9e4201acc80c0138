/*
 * Draws from Kotlin's default Random, retrying on zero, so results lie in (0, 1).
 */
package com.pg.victoria.hmm.model

import kotlin.random.Random

class NumberGeneratorImpl: NumberGenerator {
    override fun nextDouble(): Double = Random.nextDouble().let { rnd ->
        if(rnd!= 0.0) rnd
        else nextDouble()
    }
}
