package com.pg.victoria.feature.skin_compatibility.guide.content_pages

import androidx.annotation.StringRes
import com.pg.grooming.braun.ipl.R

/**
 * Definition of one of content page to display in the container
 */
internal interface ContentPage {

    val isSkipAllowed: Boolean

    val buttonTextRes: Int

    val isBackEnabled: Boolean

    @StringRes
    val title: Int

    val isCancellable: Boolean

    val isFindingInProgress: Boolean

    val isReadyToProceed: Boolean

    val isInstructionsStep: Boolean

    val isContinueVisible: Boolean

    /**
     * Shared fallback values for ContentPage properties. Every default ignores the page argument,
     * so changing one changes each page that delegates to it.
     */
    object ContentPageDefaults {
        fun isSkipAllowed(page: ContentPage): Boolean = false

        fun getButtonTextRes(page: ContentPage): Int = R.string.action_next

        fun isBackEnabled(page: ContentPage): Boolean = true

        fun isCancellable(page: ContentPage): Boolean = true

        fun isFindingInProgress(page: ContentPage): Boolean = false

        /**
         * A page counts as ready by default. Pages that need input first (a selection, a
         * connection) override this.
         */
        fun isReadyToProceed(page: ContentPage): Boolean = true

        fun isInstructionsStep(page: ContentPage): Boolean = false

        fun isContinueVisible(page: ContentPage): Boolean = false
    }

}
