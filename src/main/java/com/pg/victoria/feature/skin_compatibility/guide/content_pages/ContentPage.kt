/*
 * Describes one step page of a guided container as a set of derived flags and resources. The title
 * is the only member without a default. Every other property falls back to ContentPageDefaults, so
 * a page overrides just the getters it computes from its own state, and the container can read any
 * page through this one interface.
 */
package com.pg.victoria.feature.skin_compatibility.guide.content_pages

import androidx.annotation.StringRes
import com.pg.grooming.braun.ipl.R

/**
 * Definition of one of content page to display in the container
 */
interface ContentPage {

    val isSkipAllowed: Boolean get() = ContentPageDefaults.isSkipAllowed(this)

    val buttonTextRes: Int get() = ContentPageDefaults.getButtonTextRes(this)

    val isBackEnabled: Boolean get() = ContentPageDefaults.isBackEnabled(this)

    /**
     * Each page supplies its own string resource id for the heading.
     */
    @get:StringRes
    val title: Int

    val isCancellable: Boolean get() = ContentPageDefaults.isCancellable(this)

    val isFindingInProgress: Boolean get() = ContentPageDefaults.isFindingInProgress(this)

    val isReadyToProceed: Boolean get() = ContentPageDefaults.isReadyToProceed(this)

    val isInstructionsStep: Boolean get() = ContentPageDefaults.isInstructionsStep(this)

    val isContinueVisible: Boolean get() = ContentPageDefaults.isContinueVisible(this)

    /**
     * Each function ignores its page argument and returns a constant, so an override that calls
     * one gives the same value as the inherited getter. By default a page can't be skipped, allows
     * back and cancel, is ready to proceed and hides continue.
     */
    object ContentPageDefaults {
        fun isSkipAllowed(page: ContentPage): Boolean = false

        fun getButtonTextRes(page: ContentPage): Int = R.string.action_next

        fun isBackEnabled(page: ContentPage): Boolean = true

        fun isCancellable(page: ContentPage): Boolean = true

        fun isFindingInProgress(page: ContentPage): Boolean = false

        fun isReadyToProceed(page: ContentPage): Boolean = true

        fun isInstructionsStep(page: ContentPage): Boolean = false

        fun isContinueVisible(page: ContentPage): Boolean = false
    }

}
