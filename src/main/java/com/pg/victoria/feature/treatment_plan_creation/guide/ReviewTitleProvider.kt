/*
 * Builds the review title from the view state's current content, formatting its title resource
 * with its format arguments through getFormattedStringLowercased.
 */
package com.pg.victoria.feature.treatment_plan_creation.guide

import android.content.Context
import com.pg.victoria.common.extensions.getFormattedStringLowercased

internal class ReviewTitleProvider(
    private val context: Context,
    private val viewState: TreatmentPlanContainerViewModel.State,
) : Function0<String> {
    /**
     * The State is fixed at construction, so each call reads currentContent from that same object.
     */
    override operator fun invoke(): String {
        return context.getFormattedStringLowercased(
            resId = viewState.currentContent.title,
            params = viewState.currentContent.formatArgs()
        )
    }
}
