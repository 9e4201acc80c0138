/*
 * Creates a media3 PlayerView from a context, shaped as a factory function value.
 */
package com.pg.victoria.ui.common.components

import android.content.Context
import androidx.media3.ui.PlayerView

internal object VideoContentFactory : (Context) -> PlayerView {
    override operator fun invoke(context: Context): PlayerView = PlayerView(context)
}
