/*
 * Defines the app's fixed color constants, a light Material palette built from some of them, and
 * many @Composable extension properties on Colors that map screen roles (weekly and monthly
 * treatment items, gradients, toggles, progress bars) to those constants. No getter reads the
 * receiver's own slots, so each role returns the same color whichever Colors instance
 * MaterialTheme supplies. Some getters call other extensions (accent, transparent,
 * primaryDisabled, circleGradient), so editing one of those also changes the roles built on it.
 * Two objects at the end hold tints kept outside the palette.
 */
package com.pg.victoria.ui.theme

import androidx.compose.material.Colors
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

val primaryText = Color(0xFF2D2D41)
val primaryLight = Color(0xFF6A6A81)
val accentColor = Color(0xFF4350C6)
val whiteColor = Color.White
val lightSurface = Color(0xFFF7F7FB)
val monthlyAccent = Color(0xFFDB675C)
val weeklyAccent = Color(0xFF3B68FE)
val monthlyText = Color(0xFFA45151)
val weeklyText = Color(0xFF2A5BFE)
val circleGradientStart = Color(0xFF597AF9)
val circleGradientEnd = Color(0xFFFEACA2)
val bottomBarIconBg = Color(0xFF44445A)

val monthlyBg = Color(0xFFFAE8E7)
val weeklyBg = Color(0xFFE2E8FF)
val gradientStart = Color(0xFFCC796E)
val gradientMid = Color(0xFF052EB6)
val gradientEnd = Color(0xFF2F53CB)
val blackColor = Color.Black
val progressTrackColor = Color(0xFF596C77)
val neutralLight = Color(0xFFB5B5C1)
val badgeColor = Color(0xFFD4165C)
val darkBackground = Color(0xFF3B3E3F)
val tertiaryTone = Color(0xFF98F1BC)
val surfaceLight = Color(0xFFEFEFF8)
val mutedTone = Color(0xFF8CC1DB)
val unfocusedBorderColor = Color(0xFFC2C2C2)

/**
 * Slots not passed here, such as primaryVariant and secondaryVariant, keep the lightColors
 * defaults. The error slot uses badgeColor, while the textError role below resolves to
 * monthlyAccent, so the two error tints differ.
 */
val materialColors = lightColors(
    primary = primaryText,
    onPrimary = whiteColor,
    secondary = surfaceLight,
    onSecondary = primaryText,
    background = surfaceLight,
    onBackground = primaryText,
    onSurface = primaryText,
    onError = whiteColor,
    error = badgeColor,
    surface = whiteColor
)

/**
 * Uses only darkColors defaults and none of the constants above.
 */
val blankMaterialColors = darkColors()

/**
 * These aliases sit between the base constants and the text roles, so changing primaryText also
 * changes textPrimary, inputText, treatmentItemContent and the palette's primary.
 */
val textPrimaryColor = primaryText
val textPrimaryLightColor = primaryLight
val textSecondaryColor = whiteColor
val errorColor = monthlyAccent

/**
 * Treatment and area roles come in weekly and monthly pairs, and each pair maps to the matching
 * weekly or monthly constant.
 */
val Colors.treatmentItemBgWeekly
    @Composable get() = weeklyBg

val Colors.treatmentItemBgMonthly
    @Composable get() = monthlyBg

val Colors.treatmentItemFgWeekly
    @Composable get() = weeklyAccent

val Colors.treatmentItemFgMonthly
    @Composable get() = monthlyText

val Colors.treatmentItemContent
    @Composable get() = primaryText

val Colors.bottomAppBarIconBg
    @Composable get() = bottomBarIconBg

val Colors.backgroundGradient
    @Composable get() = listOf(gradientStart, gradientEnd)

val Colors.onGradientSurface
    @Composable get() = blackColor.copy(alpha = 0.2f)

/**
 * Offset-to-color stops: transparent white at 0.0178 fades to gradientMid at 39% alpha by 0.4868,
 * then stays at that tint up to 1, so the lower half is flat.
 */
val Colors.linearGradientBackground
    @Composable get() = arrayOf(
        0.0178f to whiteColor.copy(alpha = 0f),
        0.4868f to gradientMid.copy(alpha = 0.39f),
        1f to gradientMid.copy(alpha = 0.39f)
    )

/**
 * primaryText at 10% alpha. bodyPartSelectionTextDisabled reads this getter, while
 * toggleGroupBackGround repeats the same value on its own, so the two must be edited separately.
 */
val Colors.primaryDisabled
    @Composable get() = primaryText.copy(alpha = 0.1f)

val Colors.secondaryDisabled
    @Composable get() = whiteColor.copy(alpha = 0.3f)

val Colors.tertiaryButton
    @Composable get() = lightSurface

val Colors.secondaryButton
    @Composable get() = whiteColor

val Colors.textError
    @Composable get() = errorColor

val Colors.textPrimary
    @Composable get() = textPrimaryColor

val Colors.textPrimaryLight
    @Composable get() = textPrimaryLightColor

val Colors.textSecondary
    @Composable get() = textSecondaryColor

val Colors.bodyPartSelectionIconDisabled
    @Composable get() = neutralLight

val Colors.bodyPartSelectionTextDisabled
    @Composable get() = primaryDisabled

val Colors.bodyPartSelectionSelected
    @Composable get() = whiteColor

val Colors.circleGradient
    @Composable get() = listOf(
        circleGradientStart,
        circleGradientEnd
    )

/**
 * Runs from fully transparent to opaque white through the transparent extension.
 */
val Colors.circleGradientWhite
    @Composable get() = listOf(
        transparent,
        whiteColor
    )

/**
 * Resolves through accent to accentColor rather than weeklyAccent, unlike the other weekly roles.
 */
val Colors.weeklyDotIndicator
    @Composable get() = accent

val Colors.monthlyDotIndicator
    @Composable get() = monthlyAccent

val Colors.cardSwipeRevealBackground
    @Composable get() = badgeColor

val Colors.overdueSessionWeeklyBg
    @Composable get() = weeklyAccent

val Colors.overdueSessionMonthlyBg
    @Composable get() = monthlyAccent

val Colors.areaDetailAccentWeekly
    @Composable get() = weeklyAccent

val Colors.areaDetailAccentMonthly
    @Composable get() = monthlyAccent

val Colors.areaDetailTextWeekly
    @Composable get() = weeklyText

val Colors.areaDetailTextMonthly
    @Composable get() = monthlyText

val Colors.unfocusedBorder
    @Composable get() = unfocusedBorderColor

val Colors.badge
    @Composable get() = badgeColor

val Colors.onBadge
    @Composable get() = textSecondaryColor

val Colors.onAccent: Color
    @Composable get() = whiteColor

val Colors.transparent: Color
    @Composable get() = Color.Transparent

val Colors.accent: Color
    @Composable get() = accentColor

val Colors.selectedIndicator: Color
    @Composable get() = accentColor

val Colors.backgroundContentLightNew: Color
    @Composable get() = lightSurface

val Colors.treatmentItemBgDefault
    @Composable get() = lightSurface

val Colors.tutorialLayoutBackground
    @Composable get() = blackColor.copy(alpha = 0.8f)

val Colors.dialogBackground
    @Composable get() = whiteColor

/**
 * darkBackground at 78% alpha, so the content underneath stays partly visible.
 */
val Colors.backgroundContentDark: Color
    @Composable get() = darkBackground.copy(alpha = 0.78f)

val Colors.toggleGroupBackGround
    @Composable get() = primaryText.copy(alpha = 0.1f)

val Colors.divider: Color
    @Composable get() = neutralLight

val Colors.divider2: Color
    @Composable get() = whiteColor

/**
 * The track is progressTrackColor at 20% alpha, and the filled part below goes through accent.
 */
val Colors.linearProgressBarBackground: Color
    @Composable get() = progressTrackColor.copy(alpha = 0.2f)

val Colors.linearProgressBarColor: Color
    @Composable get() = accent

/**
 * A plain top-level value, not a Colors extension, holding the same color as lightSurface.
 */
val SecondaryLight = lightSurface

val Colors.brandPrimary: Color
    @Composable get() = accentColor

val Colors.disabledButton: Color
    @Composable get() = neutralLight

val Colors.inputText: Color
    @Composable get() = primaryText

val Colors.linkButtonBackground: Color
    @Composable get() = Color.Transparent

/**
 * Reuses circleGradient, so changing the circle gradient colors also changes the loader.
 */
val Colors.loaderGradient
    @Composable get() = circleGradient

val Colors.switchThumb: Color
    @Composable get() = accentColor

val Colors.checkBoxEnabled: Color
    @Composable get() = accentColor

val Colors.checkBoxDisabled: Color
    @Composable get() = neutralLight

val Colors.toggleSelectedText: Color
    @Composable get() = whiteColor

val Colors.toggleUnselectedText: Color
    @Composable get() = primaryText

val Colors.toggleUnselectedBackground: Color
    @Composable get() = whiteColor

/** Status tints that screens use outside the Material palette. */
object StatusSchemeColors {
    /**
     * Read as StatusSchemeColors.warning; it is not a Colors extension, so it needs no composition
     * and does not follow any theme.
     */
    val warning = Color(0xFFE8A33D)
}

/** Brand tints that screens use outside the Material palette. */
object BrandColors {
    /**
     * Like warning, it is read directly from the object and sits outside both Material palettes.
     */
    val primaryTeal = Color(0xFF1B8A8F)
}
