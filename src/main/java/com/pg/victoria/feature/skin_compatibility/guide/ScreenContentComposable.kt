package com.pg.victoria.feature.skin_compatibility.guide

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.pg.victoria.core.CoreBase
import com.pg.victoria.feature.common.AreaSpec
import com.pg.victoria.feature.skin_compatibility.guide.ContainerViewModel.ContainerViewState
import com.pg.victoria.feature.skin_compatibility.guide.ContainerViewModel.ContentType
import com.pg.victoria.feature.skin_compatibility.guide.ScreenAction.FindSkinToneAction
import com.pg.victoria.feature.skin_compatibility.guide.ScreenAction.SkinTestAction
import com.pg.victoria.feature.skin_compatibility.guide.content_pages.TestAreaSelectionContent.ViewType
import com.pg.victoria.model.feature.user_settings.Gender
import com.pg.victoria.model.feature.user_settings.HairColor

/**
 * Pager page lambda: it takes the page index, the composer and the change flags, and renders
 * contents[page] with the captured state and callbacks.
 */
class ScreenContentComposable(
    private val contents: Array<ContentType>,
    private val viewState: ContainerViewState,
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
) : (Int, Composer, Int) -> Unit {

    override fun invoke(page: Int, composer: Composer, changed: Int) {
        // When changed has none of the 0xe bits set, composer.changed compares page with the
        // previous call and the answer is merged into dirty.
        var dirty = changed
        if ((changed and 0xe) == 0) {
            dirty = dirty or if (composer.changed(page)) 4 else 2
        }
        // Skip recomposition when the page is unchanged
        if ((dirty and 0x5b) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Start and end use the same check, so trace events stay paired and are emitted only
            // while a trace is running.
            if (isTraceInProgress()) {
                traceEventStart(
                    865177036,
                    dirty,
                    -1,
                    "com.pg.victoria.feature.skin_compatibility.guide.SkinCompatibilityScreen.<anonymous>.<anonymous> (SkinCompatibilityScreen.kt:206)"
                )
            }
            // page must be a valid index into contents, otherwise the array access throws.
            PagerContentRaw(
                screenContent = contents[page],
                viewState = viewState,
                onGenderSelected = onGenderSelected,
                onTestAreaSelected = onTestAreaSelected,
                viewTypeChanged = viewTypeChanged,
                onHairColorSelected = onHairColorSelected,
                onContinueClicked = onContinueClicked,
                onNewAreaClickedInHairColor = onNewAreaClickedInHairColor,
                onFindSkinTone = onFindSkinToneEvent,
                onSkinTestEvent = onSkinTestEvent,
                onStop = onStop,
                onStatusMessageBannerEvent = onStatusMessageBannerEvent,
                composer,
                0,
                0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
