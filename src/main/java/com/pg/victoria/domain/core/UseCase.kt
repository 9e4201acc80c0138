/*
 * Root use case; invoke and execute both delegate straight to the subclass's suspending doWork.
 */
package com.pg.victoria.domain.core

abstract class UseCase<out Type, in Params> {
    suspend operator fun invoke(params: Params): Type = doWork(params)

    suspend fun execute(params: Params): Type = doWork(params)

    abstract suspend fun doWork(params: Params): Type
}
