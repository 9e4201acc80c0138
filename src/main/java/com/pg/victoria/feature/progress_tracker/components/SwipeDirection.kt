package com.pg.victoria.feature.progress_tracker.components

/**
 * The two anchors of the swipeable progress card.
 */
internal enum class SwipeDirection {
    INITIAL,
    LEFT
}
