/*
 * Holds the dp sizes the UI lays out with. Dimens mixes value-named tokens with role-named tokens
 * for components; letter suffixes separate value-named tokens of equal size. The top-level vals
 * below the object serve screens that import them without the Dimens prefix. A few tokens alias
 * others instead of holding their own value, so editing a target also changes its aliases.
 */
package com.pg.victoria.ui.theme

import androidx.compose.ui.unit.dp

object Dimens {
    /**
     * Value-named tokens are independent unless they alias another. size24 through size24g each
     * hold their own 24dp literal, so changing one leaves the rest alone.
     */
    val size12 = 12.dp

    val size1 = 1.dp

    val size2 = 2.dp
    val size8 = 8.dp
    val size24 = 24.dp
    val size24b = 24.dp

    val size120 = 120.dp

    val size84=84.dp
    val size10=10.dp
    val size80=80.dp

    val size24c = 24.dp

    val size24d=24.dp
    val size16=16.dp
    val size102=102.dp
    val size54=54.dp
    val size20=20.dp
    val size20b =20.dp
    val size20c =20.dp


    val size2b = 2.dp
    val size4 = 4.dp


    val size6 = 6.dp
    val size8b = 8.dp
    val size10b = 10.dp
    val size12b = 12.dp
    val size14 = 14.dp
    val size16b = 16.dp
    val size18 = 18.dp
    val size20d = 20.dp
    val size22 = 22.dp
    val size24e = 24.dp
    val size28 = 28.dp
    val size30 = 30.dp
    val size32 = 32.dp
    val size36 = 36.dp
    val size40 = 40.dp
    val size44 = 44.dp
    val size48 = 48.dp
    val size50 = 50.dp
    val size56 = 56.dp
    val size60 = 60.dp
    val size64 = 64.dp
    val size68 = 68.dp
    val size72 = 72.dp
    val size74 = 74.dp
    val size80b = 80.dp
    val size86 = 86.dp
    val size94 = 94.dp
    val size94b = 94.dp
    val size104 = 104.dp
    val size10c = 10.dp
    val size12c = 12.dp
    val size14b = 14.dp
    val size16c = 16.dp
    val size18b = 18.dp
    val size20e = 20.dp
    val size22b = 22.dp
    val size24f = 24.dp
    val size30b = 30.dp
    val size32b = 32.dp
    val size36b = 36.dp
    val size40b = 40.dp
    val size42 = 42.dp
    val size44b = 44.dp
    val size48b = 48.dp
    val size52 = 52.dp
    val size56b = 56.dp
    val size64b = 64.dp
    val size72b = 72.dp
    val size78 = 78.dp
    val size96 = 96.dp
    val size4b = 4.dp

    val size8c = 8.dp
    val size10d = 10.dp
    val size12d = 12.dp
    val size16d = 16.dp
    val size24g = 24.dp
    val size32c = 32.dp
    val size38 = 38.dp
    val size174 = 174.dp

    val size28b = 28.dp
    val size30c = 30.dp

    val size0 = 0.dp

    val size2c = 2.dp
    val size10e= 10.dp
    val size20f = 20.dp
    val size50b = 50.dp
    /**
     * Aliases: size104c reads size104b, which reads size104, so all three follow size104. Keep
     * aliases below their targets, because object properties initialize top to bottom and a
     * forward read would see an uninitialized value.
     */
    val size104b = size104
    val size56c = size56
    val size104c = size104b
    val size660 = 660.dp
    val size360 = 360.dp
    val size72c = 72.dp
    val size96b = 96.dp
    val size48c = 48.dp
    val size52b = 52.dp
    val size188 = 188.dp
    /**
     * More alias chains: size16f reads size16e, which reads size16d at 16dp. Likewise size12e
     * follows size12d, size12f follows size12b, and size8d follows size8b.
     */
    val size12e = size12d
    val size12f = size12b
    val size8d = size8b
    val size16e = size16d
    val size16f = size16e
    val size64c = 64.dp
    val size70 = 70.dp
    val size32d = 32.dp
    val size32e = 32.dp
    val size200 = 200.dp
    val size224 = 224.dp
    val size40c = 40.dp

    /**
     * Named spacing and size tokens of the kit's components.
     */
    val spacingBase = 4.dp
    /**
     * Equals spacingBase at 4dp but is its own literal, not an alias, so the two can diverge.
     */
    val spacingExtraSmall = 4.dp
    val spacingSmall = 8.dp
    val spacingM = 12.dp
    val spacingMedium = 16.dp
    val spacingXxl = 40.dp
    val paddingMedium = 16.dp
    val innerSpacing = 8.dp
    val itemSpacing = 16.dp
    val buttonPaddingHorizontal = 24.dp
    val contentHorizontalPadding = 24.dp
    val contentVerticalPadding = 16.dp
    val cardCornerRadius = 16.dp
    val cardPadding = 16.dp
    val checkBoxSize = 24.dp
    val checkBoxEndPadding = 12.dp
    val titleBottomPadding = 8.dp
    val colorIndicatorSize = 12.dp
    val areaItemVerticalPadding = 8.dp
    val deviceImageTopPadding = 24.dp
    val headImageHeight = 120.dp
    val headInfoHorizontalPadding = 16.dp
    val iconSizeSmall = 16.dp
    val gradientArcDiameter = 200.dp
    val gradientArcStrokeWidth = 8.dp
    val sheetTopSpacing = 24.dp
    val compactScreenWidth = 360.dp
    val buttonSpacing = 12.dp
    val dialogCornerRadius = 16.dp
    val contentCornerRadius = 16.dp
    val dayItemSize = 36.dp
    val sectionSpacing = 24.dp
    val cardBottomPadding = 16.dp
    val cornerRadius = 16.dp
    val cardHorizontalPadding = 16.dp
    val textHorizontalPadding = 8.dp
    val cardVerticalSpacing = 12.dp
    val iconSize = 24.dp
    val RXLR = 20.dp
}

/**
 * Top-level tokens that screens import by name.
 */
val sheetCornerRadius = 12.dp
/**
 * These sit at package level, so cardHorizontalPadding here is a separate value from
 * Dimens.cardHorizontalPadding. Both are 16dp, and a file must qualify or import whichever one it
 * means.
 */
val fadeGradientHeight = 32.dp
val actionsBottomPadding = 24.dp
val actionsSpacing = 12.dp
val cardHorizontalPadding = 16.dp
val recommendationIconSize = 40.dp
val screenHorizontalPadding = 24.dp
val screenTopPadding = 16.dp
val smallSpacing = 8.dp
val statusBadgeSize = 24.dp
val titleSpacing = 8.dp
val ScanIconSize = 48.dp
val BodyPartIconSize = 32.dp
val chainLineLength = 24.dp
val counterIconSize = 32.dp
/**
 * horizontalPadding and verticalPadding match screenHorizontalPadding and screenTopPadding in
 * value only; none of them aliases another.
 */
val horizontalPadding = 24.dp
val verticalPadding = 16.dp
val listTopPadding = 16.dp
val listStartPadding = 24.dp
val listEndPadding = 24.dp
