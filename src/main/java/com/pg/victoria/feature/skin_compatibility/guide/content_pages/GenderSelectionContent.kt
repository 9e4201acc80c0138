/*
 * Holds the gender selection page state. It implements ContentPage for the container and
 * GenderSelectionState for code that needs only the selection. The title comes from
 * ContainerViewModel.ContentType.GENDER_SELECTION, isReadyToProceed follows whether a gender is
 * chosen, and every other flag takes the shared defaults.
 */
package com.pg.victoria.feature.skin_compatibility.guide.content_pages

import com.pg.victoria.feature.skin_compatibility.guide.ContainerViewModel
import com.pg.victoria.model.feature.user_settings.Gender

/**
 * State definition for `Gender selection` feature content page
 *
 * @param selectedGender currently selected gender value
 * @param isNonBinaryGenderAllowed indicates if non-binary gender can be selected
 * */
data class GenderSelectionContent(
    override val selectedGender: Gender? = null,
    override val isNonBinaryGenderAllowed: Boolean = true,
) : ContentPage, GenderSelectionState {

    override val isSkipAllowed: Boolean
        get() = ContentPage.ContentPageDefaults.isSkipAllowed(this)

    override val buttonTextRes: Int
        get() = ContentPage.ContentPageDefaults.getButtonTextRes(this)

    override val isBackEnabled: Boolean
        get() = ContentPage.ContentPageDefaults.isBackEnabled(this)

    override val title: Int
        get() = ContainerViewModel.ContentType.GENDER_SELECTION.titleRes

    override val isCancellable: Boolean
        get() = ContentPage.ContentPageDefaults.isCancellable(this)

    override val isFindingInProgress: Boolean
        get() = ContentPage.ContentPageDefaults.isFindingInProgress(this)

    /**
     * Starts false because selectedGender defaults to null. A copy with any gender set makes the
     * page ready, and isNonBinaryGenderAllowed plays no part in this check.
     */
    override val isReadyToProceed: Boolean
        get() = selectedGender != null

    override val isInstructionsStep: Boolean
        get() = ContentPage.ContentPageDefaults.isInstructionsStep(this)

    override val isContinueVisible: Boolean
        get() = ContentPage.ContentPageDefaults.isContinueVisible(this)
}
