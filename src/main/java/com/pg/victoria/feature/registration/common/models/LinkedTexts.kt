/*
 * Couples a string resource with the parts of its text to highlight.
 */
package com.pg.victoria.feature.registration.common.models

import androidx.annotation.StringRes

data class LinkedTexts(
    @StringRes val stringResId: Int,
    val highlightedTexts: List<HighlightedText>,
)
