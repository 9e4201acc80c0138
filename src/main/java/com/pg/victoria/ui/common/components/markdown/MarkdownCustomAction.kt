/*
 * Parses one `[label](<<ACTION_ID>>)` link, deriving its ID, label and `++ACTION_ID++` placeholder
 * from the stored text on each access.
 */
package com.pg.victoria.ui.common.components.markdown

/**
 * A custom action written in text as `[label](<<ACTION_ID>>)`.
 */
data class MarkdownCustomAction(val fullAction: String) {

    /**
     * Yields an empty string when the text has no alphanumeric `(<<...>>)` part.
     */
    val actionId: String
        get() = actionRegex.find(fullAction)?.value?.removePrefix("(<<")?.removeSuffix(">>)").orEmpty()

    val label: String
        get() = bracketRegex.find(fullAction)?.value?.removePrefix("[")?.removeSuffix("]").orEmpty()

    fun toMarkdown() = "++${actionId}++"

    companion object {
        private val bracketRegex = Regex("\\[[^\\]]*\\]")
        private val actionRegex = Regex("\\(<<[A-Za-z0-9]+>>\\)")
        /**
         * Joins the two pattern strings, so a match needs the bracketed label directly followed by
         * the ID part.
         */
        val combinedRegex: Regex
            get() = Regex("${bracketRegex}${actionRegex}")
    }
}
