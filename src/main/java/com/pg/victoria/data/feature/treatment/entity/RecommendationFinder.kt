/*
 * Converts the first entity whose body area matches the body part into a recommendation for the
 * given gender.
 */
package com.pg.victoria.data.feature.treatment.entity

import com.pg.victoria.model.feature.treatment.Recommendation
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.feature.user_settings.Gender

fun List<RecommendationEntity>.findRecommendation(gender: Gender, bodyPart: BodyPart): Recommendation {
    // first throws NoSuchElementException when no entity matches, including on an empty list.
    return first { it.bodyArea.toModel() == bodyPart }.toRecommendation(gender)
}
