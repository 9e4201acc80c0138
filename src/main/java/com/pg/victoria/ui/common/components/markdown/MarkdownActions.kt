/*
 * Turns text containing `[label](<<ACTION_ID>>)` links into clickable styled text in three steps.
 * parseActions collects the distinct links, and replaceWithMarkdown swaps each link for its
 * `++ACTION_ID++` placeholder. buildSpannable then swaps each placeholder for its bold,
 * underlined, clickable label. Handlers are keyed by MarkdownCustomActionType and matched to
 * action IDs by constant name.
 */
package com.pg.victoria.ui.common.components.markdown

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View

/**
 * Repeated links collapse into one entry, since data class equality compares only the full link
 * text.
 */
fun parseActions(textWithMarkdown: String): Set<MarkdownCustomAction> {
    return MarkdownCustomAction.combinedRegex
        .findAll(textWithMarkdown)
        .map { MarkdownCustomAction(fullAction = it.value) }
        .toSet()
}

fun buildSpannable(
    sourceText: CharSequence,
    actions: Set<MarkdownCustomAction>,
    handleActions: (Array<MarkdownCustomActionType>) -> Map<MarkdownCustomActionType, () -> Unit>,
): Spannable {
    val handlers = handleActions(MarkdownCustomActionType.values())
    // Replaces each "++ACTION_ID++" placeholder with its label and makes it clickable
    return actions.fold(SpannableStringBuilder(sourceText)) { acc, action ->
        var start = acc.indexOf(action.toMarkdown())
        // Actions that share an ID share a placeholder, so the first such action in the set
        // relabels every occurrence. Example: label "Pay" found at start 5 with "++PAY++" gives
        // end 12 and labelEnd 8.
        while (start >= 0) {
            val end = start + action.toMarkdown().length
            val labelEnd = start + action.label.length
            acc.apply {
                delete(start, end)
                insert(start, action.label)
                setSpan(UnderlineSpan(), start, labelEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(StyleSpan(Typeface.BOLD), start, labelEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        handlers[MarkdownCustomActionType.valueOf(action.actionId)]
                            ?.invoke()
                    }
                }, start, labelEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // Resuming the search at labelEnd skips past the label that was just inserted.
            start = acc.indexOf(action.toMarkdown(), labelEnd)
        }
        acc
    }
}

fun replaceWithMarkdown(textWithMarkdown: String, actions: Set<MarkdownCustomAction>): String {
    return actions.fold(textWithMarkdown) { acc, action -> acc.replace(action.fullAction, action.toMarkdown()) }
}
