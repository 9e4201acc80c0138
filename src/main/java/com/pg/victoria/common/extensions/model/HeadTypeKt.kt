/*
 * Maps each HeadType to Android string, drawable and raw resource IDs, and to float size values,
 * using when expressions on the enum. Most mappings are exhaustive over the three types and have
 * no else branch, so a new HeadType fails to compile until every mapping handles it. getImageRes
 * is the only mapping that also takes the device model into account. headArea is derived from the
 * length and scale properties rather than stored.
 */
package com.pg.victoria.common.extensions.model

import androidx.annotation.RawRes
import androidx.annotation.StringRes
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.model.feature.device_setup.DeviceModel
import com.pg.victoria.model.feature.treatment.HeadType

/**
 * This is file stores all [HeadType] extensions
 */

fun HeadType.getDescriptionRes(): Int = when (this) {
    HeadType.PRECISION -> R.string.head_precision_description
    HeadType.NORMAL -> R.string.head_standard_description
    HeadType.WIDE -> R.string.head_large_description
}

fun HeadType.getIconRes(): Int = when (this) {
    HeadType.PRECISION -> R.drawable.ic_head_precision
    HeadType.NORMAL -> R.drawable.ic_head_standard
    HeadType.WIDE -> R.drawable.ic_head_large
}

/**
 * Only NORMAL depends on deviceType: a null model, or any model other than IPL5 and IPL3, gets the
 * same standard image as IPL7. PRECISION and WIDE ignore the argument.
 */
fun HeadType.getImageRes(deviceType: DeviceModel?): Int {
    return when (this) {
        HeadType.PRECISION -> R.drawable.victoria_head_precision
        HeadType.NORMAL -> when (deviceType) {
            DeviceModel.IPL7 -> R.drawable.victoria_head_standard
            DeviceModel.IPL5 -> R.drawable.victoria_head_standard_ipl5
            DeviceModel.IPL3 -> R.drawable.victoria_head_standard_ipl3
            else -> R.drawable.victoria_head_standard
        }
        HeadType.WIDE -> R.drawable.victoria_head_wide
    }
}

fun HeadType.getRecommendationIconRes(): Int = when (this) {
    HeadType.PRECISION -> R.drawable.ic_treatment_recommendations_precision_head
    HeadType.NORMAL -> R.drawable.ic_treatment_recommendations_standard_head
    HeadType.WIDE -> R.drawable.ic_treatment_recommendations_wide_head
}

/**
 * headArea multiplies this per-type value by scale, so changing a value here also changes
 * headArea.
 */
val HeadType.length: Float
    get() = when (this) {
        HeadType.NORMAL -> 2.97f
        HeadType.PRECISION -> 1.49f
        HeadType.WIDE -> 3.22f
    }

/**
 * NORMAL and PRECISION share a factor of 1, so only WIDE's headArea differs from its length.
 */
val HeadType.scale: Float
    get() = when (this) {
        HeadType.NORMAL,
        HeadType.PRECISION -> 1f
        HeadType.WIDE -> 1.24f
    }

/**
 * Example: WIDE gives 1.24 × 3.22 = 3.9928; NORMAL stays 2.97 and PRECISION 1.49 because their
 * scale is 1.
 */
val HeadType.headArea: Float
    get() = scale * length

@StringRes
fun HeadType.getNameRes(): Int = when (this) {
    HeadType.PRECISION -> R.string.device_head_precision
    HeadType.NORMAL -> R.string.device_head_standard
    HeadType.WIDE -> R.string.device_head_wide
}

@StringRes
fun HeadType.getDeviceUseHintRes(): Int = when (this) {
    HeadType.PRECISION -> R.string.device_head_use_precision_new
    HeadType.NORMAL -> R.string.device_head_use_standard_new
    HeadType.WIDE -> R.string.device_head_use_wide_new
}

@StringRes
fun HeadType.getWrongUseTitleRes(): Int = when (this) {
    HeadType.PRECISION -> R.string.treatment_wrong_head_use_precision
    HeadType.NORMAL -> R.string.treatment_wrong_head_use_standard
    HeadType.WIDE -> R.string.treatment_wrong_head_use_wide
}

@StringRes
fun HeadType.getWrongUseDescriptionRes(): Int = when (this) {
    HeadType.PRECISION -> R.string.treatment_wrong_head_description_precision
    HeadType.NORMAL -> R.string.treatment_wrong_head_description_standard
    HeadType.WIDE -> R.string.treatment_wrong_head_description_wide
}

/**
 * The return type is inferred as Int from the R.raw fields, and the annotation marks the value as
 * a raw resource ID.
 */
@RawRes
fun HeadType.getRawRes() = when (this) {
    HeadType.PRECISION -> R.raw.victoria_precision_head
    HeadType.NORMAL -> R.raw.victoria_standard_head
    HeadType.WIDE -> R.raw.victoria_wide_head
}
