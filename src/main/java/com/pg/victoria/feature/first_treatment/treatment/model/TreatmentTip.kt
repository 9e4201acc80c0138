/*
 * Pairs each treatment tip with a fixed title string and an icon drawable, both handed to the
 * abstract base as resource ids by the subclass constructors. Most tips take no arguments, while
 * two also carry data.
 */
package com.pg.victoria.feature.first_treatment.treatment.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.model.getBodyPartIconRes
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.feature.user_settings.Gender

abstract class TreatmentTip(
  @StringRes val title: Int,
  @DrawableRes val icon: Int
) {
  class GoodContactInfoTip: TreatmentTip(
    title = R.string.treatment_coverage_tip_good_contact,
    icon = R.drawable.ic_information
  )

  /**
   * Shares its title with GoodContactInfoTip and differs only in icon; since no class here
   * overrides equals, two tips compare equal only when they are the same instance.
   */
  class GoodContactIplTip: TreatmentTip(
    title = R.string.treatment_coverage_tip_good_contact,
    icon = R.drawable.ic_skin_contact_ipl
  )

  class CorrectTreatmentTip: TreatmentTip(
    title = R.string.treatment_coverage_tip_correct_treatment,
    icon = R.drawable.ic_gliding
  )

  class DoneTip: TreatmentTip(
    title = R.string.treatment_coverage_tip_done,
    icon = R.drawable.ic_celebration
  )

  class KeepGoingTip: TreatmentTip(
    title = R.string.treatment_coverage_tip_keep_going,
    icon = R.drawable.ic_star
  )

  /**
   * The icon is resolved from gender and bodyPart once, at construction; afterwards only bodyPart
   * stays readable from outside.
   */
  class TwoSideAreaTip(private val gender: Gender, val bodyPart: BodyPart): TreatmentTip(
    title = R.string.treatment_coverage_tip_two_side_area,
    icon = gender.getBodyPartIconRes(bodyPart)
  )

  /**
   * The title is a fixed resource id, so flashCount travels as a separate property.
   */
  class LastValueTip(val flashCount: Int): TreatmentTip(
    title = R.string.treatment_coverage_tip_last_value,
    icon = R.drawable.ic_information
  )
}
