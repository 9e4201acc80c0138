/*
 * Ignores any CoreBase passed in, so invoking it has no effect.
 */
package com.pg.victoria.feature.treatment_plan_creation.guide

import com.pg.victoria.core.CoreBase

internal object NoOpCoreBaseHandler : Function1<CoreBase, Unit> {
    override operator fun invoke(p0: CoreBase) {}
}
