/*
 * Singleton no-argument function whose invocation does nothing and returns Unit.
 */
package com.pg.victoria.feature.treatment_plan_creation.guide.components

private object TitleWithAnimatedArrowNoOp : () -> Unit {
    override operator fun invoke() { }
}
