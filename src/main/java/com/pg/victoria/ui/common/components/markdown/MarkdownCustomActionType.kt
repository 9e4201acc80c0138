/*
 * Custom action kinds, used as keys of the handler map.
 */
package com.pg.victoria.ui.common.components.markdown

enum class MarkdownCustomActionType {
    TOU,
    NOTICE,
    None
}
