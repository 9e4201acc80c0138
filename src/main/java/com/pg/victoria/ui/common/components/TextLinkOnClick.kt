package com.pg.victoria.ui.common.components

// Runs the click action and reports the click as handled.
internal class TextLinkOnClick(private val onClick: () -> Unit) : kotlin.Function0<kotlin.Boolean> {
    override fun invoke(): Boolean {
        onClick();
        // Always true, since onClick returns nothing to report.
        return true;
    }
}
