/*
 * Maps each DeviceModel to the drawable and string resources the UI shows for it: colour swatches,
 * device pictures and a name string. Each function is a plain lookup with no shared state, so they
 * can be called in any order.
 */
package com.pg.victoria.common.extensions.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.model.feature.device_setup.DeviceModel

@DrawableRes
fun DeviceModel.primaryColorRes(): Int {
    return when (this) {
        DeviceModel.IPL7 -> R.drawable.ipl7_first_color
        DeviceModel.IPL5 -> R.drawable.ipl5_first_color
        DeviceModel.IPL3 -> R.drawable.ipl3_first_color
        DeviceModel.IPL1_WHITE -> R.drawable.ipl_mini_first_color
        else -> {
            throw IllegalArgumentException("No color 1 for this device")
        }
    }
}

/**
 * IPL7 is not listed, so it reaches the else branch and throws IllegalArgumentException; callers
 * must check the model before asking for a second colour.
 */
@DrawableRes
fun DeviceModel.secondaryColorRes(): Int {
    return when (this) {
        DeviceModel.IPL5 -> R.drawable.ipl5_second_color
        DeviceModel.IPL3 -> R.drawable.ipl3_second_color
        DeviceModel.IPL1_WHITE -> R.drawable.ipl_mini_second_color
        else -> {
            throw IllegalArgumentException("No color 2 for this device")
        }
    }
}

/**
 * With no else branch, the compiler requires these four cases to cover every DeviceModel, so a new
 * model will not compile until it is mapped here.
 */
@DrawableRes
fun DeviceModel.deviceImageRes(): Int {
    return when (this) {
        DeviceModel.IPL7 -> R.drawable.device_ipl7
        DeviceModel.IPL5 -> R.drawable.device_ipl5
        DeviceModel.IPL3 -> R.drawable.device_ipl3
        DeviceModel.IPL1_WHITE -> R.drawable.device_ipl1_white
    }
}

@DrawableRes
fun DeviceModel.settingPageImageRes(): Int {
    return when (this) {
        DeviceModel.IPL7 -> R.drawable.ipl7_setting_page_img
        DeviceModel.IPL5 -> R.drawable.ipl5_setting_page_img
        DeviceModel.IPL3 -> R.drawable.ipl3_setting_page_img
        DeviceModel.IPL1_WHITE -> R.drawable.ipl1_setting_page_img
    }
}

@StringRes
fun DeviceModel.deviceNcStringRes(): Int {
    return when (this) {
        DeviceModel.IPL7 -> R.string.devices_ipl7_nc
        DeviceModel.IPL5 -> R.string.devices_ipl5_nc
        DeviceModel.IPL3 -> R.string.devices_ipl3_nc
        DeviceModel.IPL1_WHITE -> R.string.devices_ipl_mini_nc
    }
}
