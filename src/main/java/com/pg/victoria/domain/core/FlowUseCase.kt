/*
 * Base for stream-producing use cases: invoke and execute both call buildFlow directly, so
 * subclasses implement only buildFlow.
 */
package com.pg.victoria.domain.core

import kotlinx.coroutines.flow.Flow

abstract class FlowUseCase<Type, in Params> {
    abstract fun buildFlow(params: Params): Flow<Type>

    operator fun invoke(params: Params): Flow<Type> = buildFlow(params)

    fun execute(params: Params): Flow<Type> = buildFlow(params)
}
