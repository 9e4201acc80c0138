/*
 * Supplies Storage to the analytics core: object a implements l, and its a builds a fresh
 * StorageImpl from the store, write key and I/O dispatcher on every call.
 */
package com.segment.analytics.kotlin.core.utilities

import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.Storage
import com.segment.analytics.kotlin.core.l

import kotlinx.coroutines.CoroutineDispatcher

import sovran.kotlin.Store

object a : l {
    override fun a(
        analytics: Analytics,
        store: Store,
        writeKey: String,
        ioDispatcher: CoroutineDispatcher,
        application: Any,
    ): Storage =
        StorageImpl(
            store,
            writeKey,
            ioDispatcher,
        )
}
