/*
 * Fixed millisecond durations; the nested TimeoutDuration subtype lets callers accept only timeout
 * values.
 */
package com.pg.victoria.data.common

sealed class TimeDuration(val durationMillis: Long) {
	object ThirtySecondDuration: TimeDuration(30_000L)
	object OneMinuteDuration: TimeDuration(60_000L)
	
	sealed class TimeoutDuration(durationMillis: Long) : TimeDuration(durationMillis) {
		object TenSecondTimeout : TimeoutDuration(10_000L)
		object ThirtySecondTimeout : TimeoutDuration(30_000L)
	}
}
