@file:JvmName("ResultKt")

package com.pg.victoria.model.result

inline fun <T : Any, R> Result<T>.fold(
    onSuccess: (value: T) -> R,
    onError: (error: ErrorResult) -> R
): R {
    return when (isError()) {
        // Passes a new ErrorResult carrying only errorType; the throwable and any partial data are
        // dropped.
        true -> onError(ErrorResult((this as Result.Error).error.errorType))
        false -> onSuccess((this as Result.Success).data)
    }
}

/**
 * Like [Result.map], for transforms that suspend; an Error keeps only its error.
 */
inline fun <T : Any, R : Any> Result<T>.mapTo(transform: (T) -> R): Result<R> = when (this) {
    is Result.Success -> Result.Success(transform(data))
    is Result.Error -> Result.Error(error)
}
