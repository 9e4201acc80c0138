/*
 * Wraps a previous-arrow callback as a Boolean-returning function that runs it and always returns
 * true.
 */
package com.pg.victoria.ui.common.components.victoria_calendar.ui

internal class PreviousArrowClick(
    private val onPreviousArrowClick: () -> Unit
) : () -> Boolean {
    override fun invoke(): Boolean {
        this.onPreviousArrowClick()
        return true
    }
}
