/*
 * Fixes Params to Unit so flow use cases can be called with no argument.
 */
package com.pg.victoria.domain.core

import kotlinx.coroutines.flow.Flow

abstract class NoParamFlowUseCase<Type> : FlowUseCase<Type, Unit>() {
    operator fun invoke(): Flow<Type> {
        return super.invoke(Unit)
    }

    fun executeNoParams(): Flow<Type> = invoke()
}
