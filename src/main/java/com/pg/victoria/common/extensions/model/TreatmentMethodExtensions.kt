/*
 * Maps each treatment method, and for videos also a device model, to the drawable, string and
 * screen-type values shown for it. Each function is a stateless when over its inputs, so calls can
 * come in any order.
 */
package com.pg.victoria.common.extensions.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.model.cms.ScreenAssets.ScreenType
import com.pg.victoria.model.feature.device_setup.DeviceModel
import com.pg.victoria.model.feature.user_settings.TreatmentMethod

@DrawableRes
fun TreatmentMethod.getRecommendationIconRes(): Int {
    // The when is an expression with no else branch, so it must name every method; a new method
    // constant will not compile until each mapping in this file covers it.
    return when (this) {
        TreatmentMethod.STAMPING -> R.drawable.ic_treatment_recommendations_stamping
        TreatmentMethod.GLIDING -> R.drawable.ic_treatment_recommendations_gliding
    }
}

@DrawableRes
fun TreatmentMethod.getIconRes(): Int {
    return when (this) {
        TreatmentMethod.STAMPING -> R.drawable.ic_stamping
        TreatmentMethod.GLIDING -> R.drawable.ic_gliding
    }
}

@StringRes
fun TreatmentMethod.getSubtitleRes(): Int {
    return when (this) {
        TreatmentMethod.STAMPING -> R.string.treatment_method_subtitle_stamping
        TreatmentMethod.GLIDING -> R.string.treatment_method_subtitle_gliding
    }
}

@StringRes
fun TreatmentMethod.getTitleRes(): Int {
    return when (this) {
        TreatmentMethod.STAMPING -> R.string.treatment_method_stamping
        TreatmentMethod.GLIDING -> R.string.treatment_method_gliding
    }
}

fun TreatmentMethod.getVideoScreenType(): ScreenType = when (this) {
    TreatmentMethod.GLIDING -> ScreenType.FT_Q_GLIDING
    TreatmentMethod.STAMPING -> ScreenType.FT_Q_STAMPING
}

/**
 * Chooses by device first. IPL7 gets FT_G whatever the method, while IPL5, IPL3 and IPL1_WHITE
 * split by method; for example, IPL3 with GLIDING gives FT_G_PL3_GLIDING.
 */
fun TreatmentMethod.getVideoScreenTypeForDevice(deviceModel: DeviceModel) = when (deviceModel) {
    DeviceModel.IPL7 -> ScreenType.FT_G
    DeviceModel.IPL5 -> when (this) {
        TreatmentMethod.GLIDING -> ScreenType.FT_G_PL5_GLIDING
        TreatmentMethod.STAMPING -> ScreenType.FT_G_PL5_STAMPING
    }
    DeviceModel.IPL3 -> when (this) {
        TreatmentMethod.GLIDING -> ScreenType.FT_G_PL3_GLIDING
        TreatmentMethod.STAMPING -> ScreenType.FT_G_PL3_STAMPING
    }
    DeviceModel.IPL1_WHITE -> when (this) {
        TreatmentMethod.GLIDING -> ScreenType.FT_G_PL1_GLIDING
        TreatmentMethod.STAMPING -> ScreenType.FT_G_PL1_STAMPING
    }
    else -> throw IllegalArgumentException("unsupported device type for get VideoContent")
}
