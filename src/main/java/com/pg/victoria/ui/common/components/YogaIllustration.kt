/*
 * Pairs each yoga drawable resource with the padding it is shown with, as fixed singletons of a
 * sealed class, so callers read paddingValues and yogaOutline from whichever variant they hold.
 * Both skin-test variants use the same top and bottom padding only.
 */
package com.pg.victoria.ui.common.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.PaddingValues
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.ui.theme.Dimens

sealed class YogaIllustration(val paddingValues: PaddingValues, @DrawableRes val yogaOutline: Int) {

    object FemaleYogaIllustration : YogaIllustration(
        PaddingValues(
            start = Dimens.size32
        ),
        R.drawable.victoria_yoga_female
    )

    object FemaleSkinTestIllustration : YogaIllustration(
        PaddingValues(
            top = Dimens.size24e,
            bottom = Dimens.size48
        ),
        R.drawable.victoria_yoga_skin_test_female
    )

    /**
     * Unlike the female yoga variant, this one also pads the end side.
     */
    object MaleYogaIllustration : YogaIllustration(
        PaddingValues(
            start = Dimens.size32,
            end = Dimens.size16b
        ),
        R.drawable.victoria_yoga_male
    )

    object MaleSkinTestIllustration : YogaIllustration(
        PaddingValues(
            top = Dimens.size24e,
            bottom = Dimens.size48
        ),
        R.drawable.victoria_yoga_skin_test_male
    )
}
