/*
 * Acts as a disposable-effect cleanup result that, when disposed, stops the held ExoPlayer and
 * then releases it.
 */
package com.pg.victoria.ui.common.components

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

class VideoPlayerDisposable(val player: ExoPlayer) : DisposableEffectResult {
    override fun dispose() {
        player.stop()
        player.release()
    }
}
