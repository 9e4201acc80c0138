/*
 * Adds a Completable extension that chains a follow-up source built lazily, only once the first
 * completes.
 */
package com.pg.victoria.ble.sdkcore.util

import io.reactivex.Completable
import io.reactivex.CompletableSource
import java.util.concurrent.Callable

fun Completable.andThenDeferred(callable: Callable<out CompletableSource>): Completable =
    andThen(Completable.defer(callable))
