/*
 * Marks use cases whose doWork returns Result<Type>; adds no behavior.
 */
package com.pg.victoria.domain.core

import com.pg.victoria.model.result.Result

abstract class ResultUseCase<out Type : Any, in Params> : UseCase<Result<Type>, Params>()
