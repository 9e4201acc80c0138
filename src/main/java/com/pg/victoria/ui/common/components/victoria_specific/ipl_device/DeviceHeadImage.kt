/*
 * Maps each device head variant to a drawable resource id, grouped into sealed families by head
 * type so that a when over DeviceHeadImage or over one family can be exhaustive.
 */
package com.pg.victoria.ui.common.components.victoria_specific.ipl_device

import com.pg.grooming.braun.ipl.R

sealed class DeviceHeadImage(open val imageRes: Int) {
    sealed class StandardHead(override val imageRes: Int) : DeviceHeadImage(imageRes) {
        object StandardFadeHead : StandardHead(R.drawable.victoria_device_head_standard_fade)
        object StandardOnlyHead : StandardHead(R.drawable.victoria_device_head_standard)
    }

    sealed class PrecisionHead(override val imageRes: Int) : DeviceHeadImage(imageRes) {
        object PrecisionFadeHead : PrecisionHead(R.drawable.victoria_device_head_precision_fade)
    }

    sealed class WideHead(override val imageRes: Int) : DeviceHeadImage(imageRes) {
        object WideFadeHead : WideHead(R.drawable.victoria_device_head_wide_fade)
    }
}
