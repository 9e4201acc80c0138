/*
 * Builds the app's font families and text styles. Each FontFamily groups three weights of one
 * Helvetica face, so Compose picks the font file that matches a requested weight. The Now family
 * is handed to Material as its default typography. TypographyStyles builds every level through one
 * private helper that reads defaultFontFamily, so changing that getter restyles all levels at
 * once.
 */
package com.pg.victoria.ui.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

import com.pg.grooming.braun.ipl.R

object AppTypography {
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
    /**
     * TypographyStyles reads this getter, but typography below names the Now family directly, so
     * switching the default here leaves the Material typography unchanged.
     */
    val defaultFontFamily: FontFamily
        get() = helveticaNowFontFamily
    val typography = Typography(defaultFontFamily = helveticaNowFontFamily)
}

/**
 * The kit's text levels, one style each (the text composables in ui.common.components draw with
 * them). isBold switches a level to the bold face; colour is left to the caller.
 */
object TypographyStyles {
    /**
     * isBold wins over weight: style(16, 20, true, FontWeight.Medium) yields Bold, so a caller
     * that wants the Medium face must pass isBold false.
     */
    private fun style(size: Int, lineHeight: Int, isBold: Boolean, weight: FontWeight = FontWeight.Normal) = TextStyle(
        fontFamily = AppTypography.defaultFontFamily,
        fontWeight = if (isBold) FontWeight.Bold else weight,
        fontSize = size.sp,
        lineHeight = lineHeight.sp
    )

    /**
     * Display and header levels default to bold, while the text, caption and badge levels default
     * to regular. For example, textHeader() gives 24sp bold on 30sp lines, and textHeader(false)
     * keeps that size in the normal face.
     */
    fun textDisplay(isBold: Boolean = true) = style(32, 38, isBold)
    fun textDisplay2(isBold: Boolean = true) = style(28, 34, isBold)
    fun textHeader(isBold: Boolean = true) = style(24, 30, isBold)
    fun textHeader2(isBold: Boolean = true) = style(22, 28, isBold)
    fun textHeader3(isBold: Boolean = true) = style(20, 26, isBold)
    fun textHeader4(isBold: Boolean = true) = style(18, 24, isBold)
    fun textHeader5(isBold: Boolean = true) = style(16, 22, isBold)
    fun textNormal(isBold: Boolean = false) = style(18, 26, isBold)
    fun textNormal2(isBold: Boolean = false) = style(16, 24, isBold)
    fun textNormal3(isBold: Boolean = false) = style(14, 20, isBold)
    fun textNormal4(isBold: Boolean = false) = style(12, 18, isBold)
    fun textCaption1(isBold: Boolean = false) = style(12, 16, isBold)
    fun textCaption2(isBold: Boolean = false) = style(10, 14, isBold)
    fun body(isBold: Boolean = false) = textNormal2(isBold)
    /**
     * Always Medium, because it passes isBold false and so the weight argument applies.
     */
    fun button() = style(16, 20, false, FontWeight.Medium)
    /**
     * Underlined copy of the regular 14sp text style.
     */
    fun linkStyle() = textNormal3().copy(textDecoration = TextDecoration.Underline)
    fun badgeText(isBold: Boolean = false) = style(10, 12, isBold)
}
