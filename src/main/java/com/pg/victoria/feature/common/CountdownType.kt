package com.pg.victoria.feature.common

import java.time.Duration

/**
 * The skin-test waiting times: a first test waits SHORT (the 24 hours the repeat screen names), a
 * repeated one after a reaction waits LONG.
 */
enum class CountdownType(val duration: Duration) {
    LONG(Duration.ofHours(48)),
    SHORT(Duration.ofHours(24)),
}
