/*
 * Formats dates as ISO-8601 text in UTC with milliseconds; b stamps the current time by passing it
 * through a.
 */
package com.segment.analytics.kotlin.core.utilities

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class g {
    companion object {
        /**
         * SimpleDateFormat is not thread-safe, so each thread gets its own formatter.
         */
        private val formatters = object : ThreadLocal<SimpleDateFormat>() {
            override fun initialValue(): SimpleDateFormat {
                val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'.'SSSzzz",
                                                 Locale.ROOT)
                formatter.timeZone = TimeZone.getTimeZone("UTC")
                return formatter
            }
        }

        fun a(date: Date): String {
            var iso8601 = formatters.get().format(date)
            // With the zone set to UTC, the zzz pattern prints the literal text UTC. Swapping it
            // for Z makes the string end in the milliseconds followed by Z.
            iso8601 = iso8601.replace("UTC", "Z")
            return iso8601
        }

        fun b(): String {
            return a(Date())
        }
    }
}
