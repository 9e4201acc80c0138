/*
 * Maps each FlashLevel to a label resource; OK and PERFECT share the medium label.
 */
package com.pg.victoria.common.extensions

import com.pg.grooming.braun.ipl.R
import com.pg.victoria.model.feature.treatment.FlashLevel

fun FlashLevel.getFlashLevelStringRes(): Int = when (this) {
    FlashLevel.LOW -> R.string.flash_level_low
    FlashLevel.HIGH -> R.string.flash_level_high
    FlashLevel.OK, FlashLevel.PERFECT -> R.string.flash_level_medium
}
