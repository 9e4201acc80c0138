/*
 * Runs BLE commands one at a time. enqueue appends a UUID and blocks its thread until that UUID
 * heads a shared list, and dequeue removes it to release the next waiter. Each enqueue needs a
 * matching dequeue, or later callers wait out the timeout on that entry.
 */
package com.pg.victoria.ble.sdkcore.ble

import android.os.SystemClock
import timber.log.Timber
import java.util.UUID

/**
 * Place to put details of the BLE interaction. I.e. Will this contend with other BLE interactions.
 */

class CommandQueue {
    private val commands = mutableListOf<UUID>()

    fun enqueue(myUUID: UUID): UUID {
        synchronized(commands) {
            commands.add(myUUID)
        }
        return if (synchronized(commands) { commands.size == 1 }) {
            myUUID
        } else {
            var topElement = synchronized(commands) { commands.firstOrNull() ?: myUUID }
            var currentElapsedRealtime = SystemClock.currentThreadTimeMillis()
            var startTime = SystemClock.currentThreadTimeMillis()
            // Busy-waits, without sleeping, until the list empties or this UUID is first.
            while (synchronized(commands) { !commands.isEmpty() && topElement != myUUID && (commands.isEmpty() || myUUID != commands[0]) }) {
                synchronized(commands) {
                    // A new head restarts the clock, so the 6000 ms limit applies to each head
                    // entry. Times come from currentThreadTimeMillis, which counts this thread's
                    // running time.
                    if (!commands.isEmpty() && topElement != commands[0]) {
                        startTime = SystemClock.currentThreadTimeMillis()
                        topElement = commands[0]
                    } else {
                        val sinceLastMax = SystemClock.currentThreadTimeMillis() - startTime
                        if (sinceLastMax > 6000) {
                            Timber.d("Queue item ($myUUID) timed out.")
                            if (!commands.isEmpty())
                                commands.remove(topElement)
                        }
                    }
                }
            }

            Timber.i("Command queued for ${SystemClock.currentThreadTimeMillis() - currentElapsedRealtime}mS before running.")
            myUUID
        }
    }

    fun dequeue(myUUID: UUID) {
        synchronized(commands) {
            commands.remove(myUUID)
        }
    }
}
