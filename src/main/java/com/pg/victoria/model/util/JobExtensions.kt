/*
 * Cancels a nullable Job only if it exists and is active; the suspending variant also waits for it
 * to finish.
 */
package com.pg.victoria.model.util

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin

suspend fun Job?.cancelAndJoinIfActive() {
    if(this != null && isActive) {
        cancelAndJoin()
    }
}

fun Job?.cancelIfActive() {
    if(this != null && isActive) {
        cancel()
    }
}
