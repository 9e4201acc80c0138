/*
 * Lets Unit-parameter use cases be called as useCase() or executeNoParams().
 */
package com.pg.victoria.domain.core

abstract class NoParamUseCase<out Type> : UseCase<Type, Unit>() {
    suspend operator fun invoke(): Type = super.invoke(Unit)

    suspend fun executeNoParams(): Type = invoke()
}
