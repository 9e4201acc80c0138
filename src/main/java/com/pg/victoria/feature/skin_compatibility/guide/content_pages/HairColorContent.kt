/*
 * Holds the hair color page state. The page is ready once any hairColor is set, its title comes
 * from ContainerViewModel.ContentType.HAIR_COLOR, and every other flag uses ContentPageDefaults.
 */
package com.pg.victoria.feature.skin_compatibility.guide.content_pages

import com.pg.victoria.feature.skin_compatibility.guide.ContainerViewModel
import com.pg.victoria.model.feature.user_settings.HairColor

/**
 * State definition for hair color feature content page
 *
 * @param hairColor currently selected hair color value
 * @param invalidHairColor indicates if selected value isn't valid
 * */
data class HairColorContent(
    val hairColor: HairColor? = null,
    val invalidHairColor: Boolean = false,
) : ContentPage {
    /**
     * Overrides that call ContentPageDefaults return the same constants as the inherited interface
     * getters.
     */
    override val isSkipAllowed: Boolean
        get() = ContentPage.ContentPageDefaults.isSkipAllowed(this)

    override val buttonTextRes: Int
        get() = ContentPage.ContentPageDefaults.getButtonTextRes(this)

    override val isBackEnabled: Boolean
        get() = ContentPage.ContentPageDefaults.isBackEnabled(this)

    override val title: Int
        get() = ContainerViewModel.ContentType.HAIR_COLOR.titleRes

    override val isCancellable: Boolean
        get() = ContentPage.ContentPageDefaults.isCancellable(this)

    override val isFindingInProgress: Boolean
        get() = ContentPage.ContentPageDefaults.isFindingInProgress(this)

    /**
     * Depends only on hairColor being non-null. invalidHairColor is carried for the view and
     * doesn't change this value.
     */
    override val isReadyToProceed: Boolean
        get() = hairColor != null

    override val isInstructionsStep: Boolean
        get() = ContentPage.ContentPageDefaults.isInstructionsStep(this)

    override val isContinueVisible: Boolean
        get() = ContentPage.ContentPageDefaults.isContinueVisible(this)
}
