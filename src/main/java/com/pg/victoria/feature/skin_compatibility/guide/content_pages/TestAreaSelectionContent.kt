package com.pg.victoria.feature.skin_compatibility.guide.content_pages

import com.pg.victoria.feature.common.AreaSpec
import com.pg.victoria.feature.skin_compatibility.guide.ContainerViewModel
import com.pg.victoria.model.feature.user_settings.BodyPart

/**
 * Content state for the test area selection screen.
 *
 * @property selectedTestArea Currently selected test area (null if none selected)
 * @property viewType The type of view to display
 * @property showYoga Whether to show yoga content or not
 */
data class TestAreaSelectionContent(
    val selectedTestArea: AreaSpec? = null,
    val viewType: ViewType = ViewType.Standard,
    val showYoga: Boolean = true
) : ContentPage {

    /**
     * Sealed class representing different ways to display test areas
     */
    sealed class ViewType {
        /**
         * The view type only changes the layout. Standard is the default, and readiness ignores
         * it.
         */
        object Standard : ViewType()

        object Compact : ViewType()
    }

    /**
     * Body part of the selected test area, if any
     */
    val bodyPart: BodyPart?
        get() = selectedTestArea?.bodyPart

    /**
     * Whether user can continue based on selected test area
     */
    override val isReadyToProceed: Boolean
        get() = selectedTestArea != null

    /**
     * The title resource comes from the AREA_SELECTION entry, so this page and that entry always
     * match.
     */
    override val title: Int
        get() = ContainerViewModel.ContentType.AREA_SELECTION.titleRes
}
