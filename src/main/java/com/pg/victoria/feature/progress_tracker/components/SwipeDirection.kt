package com.pg.victoria.feature.progress_tracker.components

/**
 * Private, so only code in this file can refer to it.
 */
private enum class SwipeDirection {
    INITIAL,
    LEFT
}
