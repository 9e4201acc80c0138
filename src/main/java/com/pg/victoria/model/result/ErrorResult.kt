/*
 * Open, mutable pair of an error type and an optional cause.
 */
package com.pg.victoria.model.result

import com.pg.victoria.model.error.ErrorType

open class ErrorResult(
    var errorType: ErrorType,
    var throwable: Throwable? = null
)
