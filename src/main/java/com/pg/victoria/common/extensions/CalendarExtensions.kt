/*
 * Truncates a Calendar to midnight of its current day in place and returns a clone, so the
 * receiver is changed too.
 */
package com.pg.victoria.common.extensions

import java.util.Calendar

fun Calendar.startOfDay(): Calendar {
    this.set(Calendar.HOUR_OF_DAY, 0)
    this.set(Calendar.MINUTE, 0)
    this.set(Calendar.SECOND, 0)
    this.set(Calendar.MILLISECOND, 0)
    return this.clone() as Calendar
}
