/*
 * Immutable data-class holder for a Result, covariant in its value type.
 */
package com.pg.victoria.lightyear.util

data class ResultWrapper<out T>(val result: Result<T>)
