/*
 * Adds two time limits to a Flow: one over the whole collection and one over the gap between
 * emitted values, each failing with its own exception.
 */
package com.pg.victoria.model.util

import com.pg.victoria.model.common.exception.FlowTimeoutException
import com.pg.victoria.model.common.exception.FlowTimeoutExceptionBetweenEmittedValues
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

fun <T> Flow<T>.collectWithTimeout(timeout: Long): Flow<T> = flow {
    require(timeout > 0)
    val result = withTimeoutOrNull(timeout) {
        collect { emit(it) }
    }
    // withTimeoutOrNull returns null only when the time runs out, because a finished collect
    // yields Unit.
    if(result == null) throw FlowTimeoutException()
}

fun <T> Flow<T>.timeoutBetweenEmittedValues(timeout: Long) : Flow<T> = flow {
    require(timeout > 0)

    coroutineScope {
        var lastPossibleTime = System.currentTimeMillis() + timeout

        val checkForTimeout = launch {
            // The watchdog checks once a second, so an expired gap can be noticed up to about a
            // second late.
            delay(1000)
            while (true) {
                if(lastPossibleTime < System.currentTimeMillis()) {
                    throw FlowTimeoutExceptionBetweenEmittedValues("Timeout expired.")
                }
                delay(1000)
            }
        }

        collect {
            lastPossibleTime = System.currentTimeMillis() + timeout
            emit(it)
        }
        // coroutineScope waits for its children, so without this cancel the endless watchdog would
        // keep the flow from ever completing.
        checkForTimeout.cancel()
    }
}
