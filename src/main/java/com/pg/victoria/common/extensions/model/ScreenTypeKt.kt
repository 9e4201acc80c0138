/*
 * Maps a nullable ScreenType to a thumbnail drawable ID, with a default image for anything
 * unmatched.
 */
package com.pg.victoria.common.extensions.model

import androidx.annotation.DrawableRes
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.model.cms.ScreenAssets.ScreenType

/**
 * This is file stores all [ScreenType] extensions
 */
@DrawableRes
fun ScreenType?.getThumbnailRes() = when (this) {
    // The receiver is nullable, so null and any type not listed here reach the else branch. The
    // gliding and stamping variants of each PL number share one thumbnail.
    ScreenType.SK_G -> R.drawable.img_thumbnail_skin_scan_1
    ScreenType.SK_I -> R.drawable.img_thumbnail_skin_scan_2
    ScreenType.FT_G -> R.drawable.img_thumbnail_skin_contact
    ScreenType.FT_Q_GLIDING -> R.drawable.img_thumbnail_gliding
    ScreenType.FT_Q_STAMPING -> R.drawable.img_thumbnail_stamping
    ScreenType.FT_G_PL5_GLIDING, ScreenType.FT_G_PL5_STAMPING -> R.drawable.img_thumbnail_ipl5
    ScreenType.FT_G_PL3_GLIDING, ScreenType.FT_G_PL3_STAMPING -> R.drawable.img_thumbnail_ipl3
    ScreenType.FT_G_PL1_GLIDING, ScreenType.FT_G_PL1_STAMPING -> R.drawable.img_thumbnail_ipl1
    else -> R.drawable.img_razor_armpit
}
