package com.pg.victoria.feature.home.calendar

/** Same behaviour as [HomeBottomActionInvoker]: runs [onActionButtonClicked] and returns true. */
internal class HomeBottomContentAltActionInvoker(
    private val onActionButtonClicked: () -> Unit,
) : () -> Boolean {
    /**
     * Its body is identical to HomeBottomActionInvoker's, so edits to one don't reach the other.
     */
    override fun invoke(): Boolean {
        onActionButtonClicked()
        return true
    }
}
