package com.pg.victoria.feature.treatment_plan_creation.guide.content_pages

import androidx.annotation.StringRes
import com.pg.grooming.braun.ipl.R

/* A page of the treatment plan creation guide; the default getters apply unless a page overrides them. */

sealed interface TreatmentPlanContentPage {

    /**
     * Back and next are enabled by default, and selection pages override isNextEnabled to require
     * a choice.
     */
    val isBackEnabled: Boolean get() = true

    val isNextEnabled: Boolean get() = true

    @get:StringRes
    val actionTextRes: Int get() = R.string.action_next

    @get:StringRes
    val title: Int

    val optionIcons: Array<Int>? get() = null

    /** String resources put, lowercased, into the title's placeholders; none by default. */
    fun formatArgs(): Array<Int>? = null
    val isSkippable: Boolean get() = false
    val isOptional: Boolean get() = false
}
