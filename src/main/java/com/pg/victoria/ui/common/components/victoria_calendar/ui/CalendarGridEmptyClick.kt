/*
 * A no-op click handler shared as one singleton instance.
 */
package com.pg.victoria.ui.common.components.victoria_calendar.ui

internal object CalendarGridEmptyClick : () -> Unit {
    override fun invoke() {}
}
