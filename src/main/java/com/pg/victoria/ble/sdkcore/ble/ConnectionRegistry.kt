package com.pg.victoria.ble.sdkcore.ble

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * A basic in memory pub/sub like datastructure for holding and passing around an RxAndroidBle connection to various components on the SDK.
 */
internal class ConnectionRegistry {
    /**
     * Maintain a map of connections indexed by key.
     */
    private val connectionsSubject = BehaviorSubject.createDefault(emptyMap<String, ConnectionHolder>())

    internal fun clear() {
        connectionsSubject.onNext(emptyMap())
    }

    internal fun observe(): Observable<Map<String, ConnectionHolder>> {
        return connectionsSubject
    }

    /**
     * The previous map is never mutated: a copy gets the entry, and the same key replaces the
     * earlier holder.
     */
    internal fun put(key: String, value: ConnectionHolder) {
        val currentValue = connectionsSubject.value ?: emptyMap()
        val theNewMap = currentValue.toMutableMap().apply {
            put(key, value)
        }
        connectionsSubject.onNext(theNewMap)
    }

    /**
     * Returns null when no holder is stored under the key.
     */
    internal fun get(key: String): ConnectionHolder? {
        val currentValue = connectionsSubject.value
        return currentValue?.get(key)
    }
}
