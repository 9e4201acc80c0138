/*
 * Sealed success-or-error wrapper; an Error may still carry partial data, which getOrNull and map
 * treat like Success data.
 */
package com.pg.victoria.model.result

sealed class Result<out T : Any> {

    data class Success<out T : Any>(
        val data: T,
    ) : Result<T>()


    data class Error<out T : Any>(
        val error: ErrorResult,
        val data: T? = null
    ) : Result<T>()

    fun isSuccess(): Boolean = this is Success

    fun isError(): Boolean = this is Error

    /**
     * Always true, since Success and Error are the only subclasses.
     */
    val isFinished get() = isSuccess() || isError()

    fun errorOrNull() = (this as? Error)?.error

    fun getOrNull(): T? {
        return when (this) {
            is Error -> data
            is Success -> data
        }
    }

    /**
     * On Error the transform runs only when data is present; otherwise the new Error keeps null
     * data.
     */
    fun <R : Any> map(dataTransform: (T) -> R): Result<R> {
        return when (this) {
            is Error -> Error(error, data?.let(dataTransform))
            is Success -> Success(dataTransform(data))
        }
    }

    override fun toString(): String {
        return when (this) {
            is Error -> "Error[exception=${error.throwable}"
            is Success -> "Success[data=$data]"
        }
    }

}
