/*
 * Wraps a no-argument callback as a function that runs it, then returns true.
 */
package com.pg.victoria.feature.treatment_plan_creation.guide.components

private class ArrowClickLambdaOne(val onClick: () -> Unit) : () -> Boolean {
    override operator fun invoke(): Boolean {
        onClick()
        return true
    }
}
