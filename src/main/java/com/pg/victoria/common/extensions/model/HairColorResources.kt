/*
 * Turns a HairColor into an image resource, a short label and a suffixed label, and classifies it
 * as dark or not. The three resource lookups list the same eight colors and throw
 * IllegalArgumentException for any other value, so a new color must be added to each of them.
 * isDarkHairColor works by exclusion instead.
 */
package com.pg.victoria.common.extensions.model

import com.pg.grooming.braun.ipl.R
import com.pg.victoria.model.feature.user_settings.HairColor

fun HairColor.getHairColorImageRes(): Int =
    when (this) {
        HairColor.LIGHT_BLONDE -> R.drawable.img_hair_color_light_blonde
        HairColor.DARK_BLONDE -> R.drawable.img_hair_color_dark_blonde
        HairColor.LIGHT_BROWN -> R.drawable.img_hair_color_light_brown
        HairColor.BROWN -> R.drawable.img_hair_color_brown
        HairColor.RED -> R.drawable.img_hair_color_red
        HairColor.DARK_BROWN -> R.drawable.img_hair_color_dark_brown
        HairColor.WHITE -> R.drawable.img_hair_color_white_grey
        HairColor.BLACK -> R.drawable.img_hair_color_black
        else -> throw IllegalArgumentException("Invalid HairColor ImageRes")
    }

fun HairColor.getHairColorStringRes(): Int =
    when (this) {
        HairColor.LIGHT_BLONDE -> R.string.light_blonde
        HairColor.DARK_BLONDE -> R.string.dark_blonde
        HairColor.LIGHT_BROWN -> R.string.light_brown
        HairColor.BROWN -> R.string.brown
        HairColor.RED -> R.string.red
        HairColor.DARK_BROWN -> R.string.dark_brown
        HairColor.WHITE -> R.string.white_grey
        HairColor.BLACK -> R.string.black
        else -> throw IllegalArgumentException("Invalid HairColor StringRes")
    }

/**
 * Picks the longer label. BROWN gives color_hair_brown_hair here, where getHairColorStringRes
 * gives brown. WHITE maps to the white_grey resources in all three lookups.
 */
fun HairColor.getHairColorStringResWithSuffix(): Int =
    when (this) {
        HairColor.LIGHT_BLONDE -> R.string.color_hair_light_blonde_hair
        HairColor.DARK_BLONDE -> R.string.color_hair_dark_blonde_hair
        HairColor.LIGHT_BROWN -> R.string.color_hair_light_brown_hair
        HairColor.BROWN -> R.string.color_hair_brown_hair
        HairColor.RED -> R.string.color_hair_red_hair
        HairColor.DARK_BROWN -> R.string.color_hair_dark_brown_hair
        HairColor.WHITE -> R.string.color_hair_white_grey_hair
        HairColor.BLACK -> R.string.color_hair_black_hair
        else -> throw IllegalArgumentException("Invalid HairColor StringResWithHairSuffix")
    }

/**
 * Dark means not in the light list. LIGHT_BLONDE, WHITE and RED return false, and every other
 * value, including any color added later, returns true.
 */
fun HairColor.isDarkHairColor() = !listOf(
    HairColor.LIGHT_BLONDE,
    HairColor.WHITE,
    HairColor.RED
).contains(this)
