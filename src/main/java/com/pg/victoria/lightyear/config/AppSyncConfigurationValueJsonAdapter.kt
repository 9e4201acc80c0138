/*
 * Reads and writes AppSyncConfigurationValue as a JSON object through Moshi's streaming reader and
 * writer. fromJson matches each key to a position in the options table and keeps the three strings
 * in nullable locals. It skips unknown keys and builds the object only after the whole JSON object
 * has been read. toJson writes the three keys in a fixed order through the same string adapter.
 */
package com.pg.victoria.lightyear.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AppSyncConfigurationValueJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AppSyncConfigurationValue>() {

    /**
     * selectName returns 0, 1 or 2 by position in this list, so any reordering must also change
     * the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ApiUrl", "Region", "AuthMode")

    /**
     * One String adapter serves all three fields, because each is a non-null String.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "apiUrl")

    override fun toString(): String =
        StringBuilder(47).append("GeneratedJsonAdapter(").append("AppSyncConfigurationValue")
            .append(')').toString()

    override fun fromJson(reader: JsonReader): AppSyncConfigurationValue {
        reader.beginObject()

        var apiUrl: String? = null
        var region: String? = null
        var authMode: String? = null

        // Key order in the input does not matter; a duplicate key simply overwrites the value read
        // earlier.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // A key that is present with a JSON null value fails here at once with
                // unexpectedNull.
                0 -> apiUrl = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("apiUrl", "ApiUrl", reader)
                1 -> region = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("region", "Region", reader)
                2 -> authMode = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("authMode", "AuthMode", reader)
            }
        }

        reader.endObject()

        // A key absent from the input leaves its local null, and missingProperty is thrown here;
        // for example, {"ApiUrl":"u","Region":"r"} fails on authMode.
        return AppSyncConfigurationValue(
            apiUrl = apiUrl ?: throw Util.missingProperty("apiUrl", "ApiUrl", reader),
            region = region ?: throw Util.missingProperty("region", "Region", reader),
            authMode = authMode ?: throw Util.missingProperty("authMode", "AuthMode", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AppSyncConfigurationValue?) {
        // A null value is rejected instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The keys always come out as ApiUrl, Region, AuthMode, the same names that fromJson
        // accepts.
        writer.beginObject()
        writer.name("ApiUrl")
        stringAdapter.toJson(writer, value_.apiUrl)
        writer.name("Region")
        stringAdapter.toJson(writer, value_.region)
        writer.name("AuthMode")
        stringAdapter.toJson(writer, value_.authMode)
        writer.endObject()
    }
}
