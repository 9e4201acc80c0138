/*
 * Bundles everything a pager page needs into one object, so the pager can be given a single page
 * lambda instead of a long parameter list. The order of the contents array decides which content
 * appears on which page. Invoking the object hands that page's content, together with the held
 * state and callbacks, to PagerContent.
 */
package com.pg.victoria.feature.skin_compatibility.guide

import androidx.compose.runtime.Composable
import com.pg.victoria.core.CoreBase
import com.pg.victoria.feature.common.AreaSpec
import com.pg.victoria.feature.skin_compatibility.guide.ContainerViewModel.ContainerState
import com.pg.victoria.feature.skin_compatibility.guide.ContainerViewModel.ContentType
import com.pg.victoria.feature.skin_compatibility.guide.ScreenAction.FindSkinToneAction
import com.pg.victoria.feature.skin_compatibility.guide.ScreenAction.SkinTestAction
import com.pg.victoria.feature.skin_compatibility.guide.content_pages.TestAreaSelectionContent.ViewType
import com.pg.victoria.model.feature.user_settings.Gender
import com.pg.victoria.model.feature.user_settings.HairColor

/**
 * Pager page content: it takes the page index and renders contents[page] with the captured state
 * and callbacks.
 */
class ScreenContentComposable(
    private val contents: Array<ContentType>,
    private val viewState: ContainerState,
    private val onGenderSelected: (Gender) -> Unit,
    private val onTestAreaSelected: (AreaSpec) -> Unit,
    private val viewTypeChanged: (ViewType) -> Unit,
    private val onHairColorSelected: (HairColor) -> Unit,
    private val onContinueClicked: () -> Unit,
    private val onNewAreaClickedInHairColor: () -> Unit,
    private val onFindSkinToneEvent: (FindSkinToneAction) -> Unit,
    private val onSkinTestEvent: (SkinTestAction) -> Unit,
    private val onStop: () -> Unit,
    private val onStatusMessageBannerEvent: (CoreBase) -> Unit,
) {

    /**
     * page must be a valid index into contents; if the pager has more pages than the array has
     * entries, this throws ArrayIndexOutOfBoundsException.
     */
    @Composable
    operator fun invoke(page: Int) {
        // Renders with the viewState captured at construction, so a newer state only shows once a
        // new instance has been built with it.
        PagerContent(
            contentType = contents[page],
            viewState = viewState,
            onGenderSelected = onGenderSelected,
            onTestAreaSelected = onTestAreaSelected,
            viewTypeChanged = viewTypeChanged,
            onHairColorSelected = onHairColorSelected,
            onContinueClicked = onContinueClicked,
            onNewAreaClickedInHairColor = onNewAreaClickedInHairColor,
            onFindSkinToneEvent = onFindSkinToneEvent,
            onSkinTestEvent = onSkinTestEvent,
            onStop = onStop,
            onStatusMessageBannerEvent = onStatusMessageBannerEvent,
        )
    }
}
