/*
 * A shared callback that does nothing when invoked.
 */
package com.pg.victoria.feature.home.calendar

internal object HomeTutorialNoOp : () -> Unit {
    override fun invoke() {
        Unit
    }
}
