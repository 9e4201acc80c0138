/*
 * Specializes UseCase to Unit parameters and Result-wrapped outputs, adding argument-free invoke
 * and executeNoParams.
 */
package com.pg.victoria.domain.core

import com.pg.victoria.model.result.Result

abstract class NoParamResultUseCase<out Type : Any> : UseCase<Result<Type>, Unit>() {
    suspend operator fun invoke(): Result<Type> = super.invoke(Unit)

    suspend fun executeNoParams(): Result<Type> = invoke()
}
