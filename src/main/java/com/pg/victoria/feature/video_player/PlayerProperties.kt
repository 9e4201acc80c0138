/*
 * Snapshot of playback: playing flag, total duration, current time, state code.
 */
package com.pg.victoria.feature.video_player

data class PlayerProperties(
    val isPlaying: Boolean,
    val totalDuration: Long,
    val currentTime: Long,
    val playbackState: Int
)
