package com.pg.victoria.feature.skin_compatibility.guide

import android.content.Context
import com.sydalio.android.c
import com.pg.victoria.feature.skin_compatibility.guide.ContainerViewModel.ContainerViewState

class ScreenTitleProvider(
    private val context: Context,
    private val viewState: ContainerViewState
) : () -> String {

    /**
     * Reads the view state given at construction, so later state changes need a new provider.
     */
    override fun invoke(): String {
        return c.c(context, viewState.currentContent.title)
    }
}
