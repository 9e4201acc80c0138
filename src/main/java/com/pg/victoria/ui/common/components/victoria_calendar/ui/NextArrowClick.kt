/*
 * Wraps a next-arrow callback as a Boolean-returning function that runs it and always returns
 * true.
 */
package com.pg.victoria.ui.common.components.victoria_calendar.ui

internal class NextArrowClick(
    private val onNextArrowClick: () -> Unit
) : () -> Boolean {
    override fun invoke(): Boolean {
        this.onNextArrowClick()
        return true
    }
}
