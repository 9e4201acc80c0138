package com.pg.victoria.feature.registration.common.utils

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import com.pg.victoria.common.utils.AnalyticsUtils
import com.pg.victoria.feature.registration.common.models.HighlightedText

/**
 * Utility function that makes bold the linked words of a text.
 *
 * @param args An array of [HighlightedText] objects that have their texts searched for in [this] String.
 * If the [HighlightedText.text] is found in [this] String then it is bolded, underlined when it has an action,
 * and annotated with its id.
 * If the [HighlightedText.text] is not found in [this] String then the failure is logged and it is skipped.
 *
 * @return An [AnnotatedString] object with the [HighlightedText]s being highlighted.
 */
fun String.buildHighlightedText(vararg args: HighlightedText): AnnotatedString {
    val builder = AnnotatedString.Builder(this)

    args.forEach { highlightedText ->

        try {
            // indexOf finds only the first match, so later repeats stay plain. An empty text
            // matches at 0 and gives a zero-length span.
            val startIndex = this.indexOf(highlightedText.text)

            // indexOf returns -1 when the text is absent, which falls through to the throw below.
            when (startIndex in 0..this.length) {
                true -> {
                    // This is an underline only when an action exists, otherwise null (no
                    // decoration).
                    val textHighlightColor = highlightedText.action?.run { TextDecoration.Underline }

                    // For example, "Terms" in "Read the Terms" gives start 9 and end 14.
                    builder.addStyle(
                        style = SpanStyle(fontWeight = FontWeight.Bold, textDecoration = textHighlightColor),
                        start = startIndex,
                        end = startIndex + highlightedText.text.length
                    )

                    // Tag and annotation are both the id, so a lookup by tag returns the same id.
                    builder.addStringAnnotation(
                        tag = highlightedText.id, // Annotation Tag
                        annotation = highlightedText.id, // Annotation
                        start = startIndex,
                        end = startIndex + highlightedText.text.length
                    )
                }
                else -> {
                    throw IndexOutOfBoundsException(
                        "Creating spannable string failed:\n" +
                        "Description: $builder\n" +
                        "Highlighted text: $highlightedText"
                    )
                }
            }
        } catch (e: Exception) {
            // Each failure is logged per entry, and the loop goes on with the remaining arguments.
            AnalyticsUtils.logCustomCrashlyticsEvent(
                message = e.message.orEmpty(),
                throwable = e
            )
        }
    }

    return builder.toAnnotatedString()
}
