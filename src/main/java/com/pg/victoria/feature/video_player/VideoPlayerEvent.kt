/*
 * Closed set of local events that VideoPlayerViewModel handles in onLocalEvent.
 */
package com.pg.victoria.feature.video_player

import com.pg.victoria.core.CoreBase

sealed class VideoPlayerEvent : CoreBase {
    object DismissDialogEvent : VideoPlayerEvent()
    object ReloadEvent : VideoPlayerEvent()
}
