/*
 * Supplies the screen title on demand by passing the context and the current content's title to
 * c.c and returning the result.
 */
package com.pg.victoria.feature.skin_compatibility.guide

import android.content.Context
import com.sydalio.android.c
import com.pg.victoria.feature.skin_compatibility.guide.ContainerViewModel.ContainerState

class ScreenTitleProvider(
    private val context: Context,
    private val viewState: ContainerState
) : () -> String {

    override fun invoke(): String {
        return c.c(context, viewState.currentContent.title)
    }
}
