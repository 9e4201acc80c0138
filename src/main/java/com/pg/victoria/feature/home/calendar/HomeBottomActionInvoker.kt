package com.pg.victoria.feature.home.calendar

/** Calls [onActionButtonClicked] and reports the action as handled (returns true). */
internal class HomeBottomActionInvoker(
    private val onActionButtonClicked: () -> Unit,
) : () -> Boolean {
    override fun invoke(): Boolean {
        // Exceptions from the callback propagate, and true is returned only after it completes
        // normally.
        onActionButtonClicked()
        return true
    }
}
