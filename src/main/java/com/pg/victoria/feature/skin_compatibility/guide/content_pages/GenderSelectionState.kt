package com.pg.victoria.feature.skin_compatibility.guide.content_pages

import com.pg.victoria.model.feature.user_settings.Gender

/**
 * Interface for `Gender selection` feature content page
 * */
interface GenderSelectionState {
    /**
     * Null means no gender has been chosen yet.
     */
    val selectedGender: Gender?
    val isNonBinaryGenderAllowed: Boolean
}
