/*
 * Maps each kind of guide page to the string resource used as its title; pages read their title
 * through the matching entry's titleRes.
 */
package com.pg.victoria.feature.treatment_plan_creation.guide.content_pages

import com.pg.grooming.braun.ipl.R

enum class TreatmentPlanContentType(val titleRes: Int) {
    // Add other TreatmentPlanCreationGuideContentTypes here
    GENDER_SELECTION_NC(R.string.gender_selection_screen_title),
    TREATMENT_AREA_SELECTION(R.string.treatment_area_selection_screen_title),
    HAIR_COLOR_SELECTION(R.string.hair_color_screen_title),
    HAIR_DENSITY_SELECTION(R.string.hair_density_selection_screen_title),
    TREATMENT_GOAL_SELECTION(R.string.treatment_goal_selection_screen_title),
    TREATMENT_START_DATE_SELECTION(R.string.treatment_start_date_screen_title),
    REVIEW_PLAN_DETAILS(R.string.review_your_details_screen_title),
    TREATMENTS_LIST(R.string.treatments_list_title_init),
    /**
     * Uses the same title resource as REVIEW_PLAN_DETAILS, so both review variants show the same
     * heading.
     */
    REVIEW_PLAN_DETAILS_NC(R.string.review_your_details_screen_title)

}
