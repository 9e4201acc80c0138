/*
 * Review page with no selection of its own, so Next is never gated; its button text is the
 * action_next string.
 */
package com.pg.victoria.feature.treatment_plan_creation.guide.content_pages

import com.pg.grooming.braun.ipl.R

class ReviewPlanDetailsContent : TreatmentPlanContentPage {

    override val title get() = TreatmentPlanContentType.REVIEW_PLAN_DETAILS.titleRes
    override val actionTextRes get() = R.string.action_next
}
