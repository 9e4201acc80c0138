/*
 * Markwon plugin that styles headings, thematic breaks and list bullets from Compose colors, then
 * rewrites the rendered text through buildSpannable, using the actions parsed beforehand and the
 * callback that maps action types to handlers.
 */
package com.pg.victoria.ui.common.components.markdown

import android.widget.TextView
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.core.MarkwonTheme

class MarkdownActionPlugin(
    private val headingMultipliers: FloatArray,
    private val breakColor: Color,
    private val textColor: Color,
    private val extractedCustomActions: Set<MarkdownCustomAction>,
    private val markdownCustomActions: (Array<out MarkdownCustomActionType>) -> Map<MarkdownCustomActionType, () -> Unit>
) : AbstractMarkwonPlugin() {

    override fun configureTheme(builder: MarkwonTheme.Builder) {
        builder
            .headingTextSizeMultipliers(headingMultipliers)
            .thematicBreakColor(breakColor.toArgb())
            .listItemColor(textColor.toArgb())
    }

    /**
     * Markwon calls this after it has set the rendered text, so buildSpannable works on the
     * finished spans, and its result replaces the text on the same TextView.
     */
    override fun afterSetText(textView: TextView) {
        val textViewSpannableString = textView.text
        textView.text =
            buildSpannable(textViewSpannableString, extractedCustomActions, markdownCustomActions)
    }
}
