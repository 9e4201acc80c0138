/*
 * Forwards each selected Date unchanged to the wrapped onSelectedDate callback, as a named (Date)
 * -> Unit class.
 */
package com.pg.victoria.ui.common.components.victoria_calendar.ui

import java.util.Date

internal class SelectDateLambda(
    private val onSelectedDate: (Date) -> Unit
) : (Date) -> Unit {
    override fun invoke(date: Date) {
        this.onSelectedDate(date)
    }
}
