/*
 * Names a span of text to highlight, with an id and an optional tap action.
 */
package com.pg.victoria.feature.registration.common.models

data class HighlightedText(
    val id: String,
    val text: String,
    val action: (() -> Unit)?,
)
