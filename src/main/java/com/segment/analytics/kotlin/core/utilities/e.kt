/*
 * Contract for reading and writing integers by key, with a caller-supplied default for reads.
 */
package com.segment.analytics.kotlin.core.utilities

interface e {

    fun getInt(
        key: String,
        defaultVal: Int,
    ): Int

    fun putInt(
        key: String,
        value: Int,
    ): Boolean
}
