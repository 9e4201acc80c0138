package com.pg.victoria.ui.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

import com.pg.grooming.braun.ipl.R

object AppTypography {
    /**
     * A weight not listed here, such as Light, resolves to the closest of Normal, Medium or Bold.
     */
    private val helveticaNowFontFamily = FontFamily(
        Font(R.font.helvetica_now_text, weight = FontWeight.Normal),
        Font(R.font.helvetica_now_text_medium, weight = FontWeight.Medium),
        Font(R.font.helvetica_now_text_bold, weight = FontWeight.Bold),
    )
    private val helveticaNeueFontFamily = FontFamily(
        Font(R.font.helvetica_neue_lt_pro_roman, weight = FontWeight.Normal),
        Font(R.font.helvetica_neue_lt_pro_md, weight = FontWeight.Medium),
        Font(R.font.helvetica_neue_lt_pro_bd, weight = FontWeight.Bold),
    )
    val defaultFontFamily: FontFamily
        get() = helveticaNowFontFamily
    /**
     * This applies the family to every text style, so keep it matching defaultFontFamily.
     */
    val typography = Typography(defaultFontFamily = helveticaNowFontFamily)
}
