/*
 * Stateless result page. It has no constructor parameters, so every instance reports the same
 * values. It differs from the defaults only by disabling back navigation, and takes its title from
 * ContainerViewModel.ContentType.SKIN_COMPATIBILITY.
 */
package com.pg.victoria.feature.skin_compatibility.guide.content_pages

import com.pg.victoria.feature.skin_compatibility.guide.ContainerViewModel

/**
 * State definition for `Skin Compatibility` feature content page
 * */
class SkinCompatibilityContent : ContentPage {
    override val title: Int
        get() = ContainerViewModel.ContentType.SKIN_COMPATIBILITY.titleRes

    override val isSkipAllowed: Boolean
        get() = ContentPage.ContentPageDefaults.isSkipAllowed(this)

    override val buttonTextRes: Int
        get() = ContentPage.ContentPageDefaults.getButtonTextRes(this)

    /**
     * Back is off here, while isCancellable keeps the default true, so cancel stays available.
     */
    override val isBackEnabled: Boolean
        get() = false

    override val isFindingInProgress: Boolean
        get() = ContentPage.ContentPageDefaults.isFindingInProgress(this)


    override val isReadyToProceed: Boolean
        get() = ContentPage.ContentPageDefaults.isReadyToProceed(this)

    override val isInstructionsStep: Boolean
        get() = ContentPage.ContentPageDefaults.isInstructionsStep(this)

    override val isContinueVisible: Boolean
        get() = ContentPage.ContentPageDefaults.isContinueVisible(this)

    override val isCancellable: Boolean
        get() = ContentPage.ContentPageDefaults.isCancellable(this)

}
