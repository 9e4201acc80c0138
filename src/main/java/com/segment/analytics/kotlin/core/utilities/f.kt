/*
 * Keeps string and integer settings in a Properties file named after the write key, inside the
 * given directory. b loads that file, or creates it along with its parent folders. Reads consult
 * only memory, so until b runs they see only values set in this session. Each write changes memory
 * first, then calls e to rewrite the whole file.
 */
package com.segment.analytics.kotlin.core.utilities

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Properties

class f(directory: File, writeKey: String) : e {
    private val a = directory
    private val underlyingProperties = Properties()
    private val c = "analytics-kotlin-$writeKey.properties"
    private val d = File(directory, c)

    fun a(key: String, defaultVal: String?): String? {
        return underlyingProperties.getProperty(key, defaultVal)
    }

    fun b() {
        if (d.exists()) {
            FileInputStream(d).use { underlyingProperties.load(it) }
        } else {
            d.parentFile.mkdirs()
            d.createNewFile()
        }
    }

    fun c(key: String, value: String): Boolean {
        underlyingProperties.setProperty(key, value)
        e()
        return true
    }

    fun d(key: String): Boolean{
        underlyingProperties.remove(key)
        e()
        return true
    }

    fun e() {
        FileOutputStream(d).use { underlyingProperties.store(it, null) }
    }

    /**
     * A missing key yields the empty string, which toIntOrNull turns into null, so the default
     * comes back. A stored "42" gives 42, while "abc" gives the default.
     */
    override fun getInt(key: String, defaultVal: Int): Int {
        val property = underlyingProperties.getProperty(key, "")
        return property.toIntOrNull() ?: defaultVal
    }

    override fun putInt(key: String, value: Int): Boolean {
        underlyingProperties.setProperty(key, value.toString())
        e()
        return true
    }
}
