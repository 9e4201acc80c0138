/*
 * Reads and writes AwsConfigurationModel as a JSON object with Moshi's streaming API. Adapters for
 * the two map types are looked up once in the constructor, and Moshi supplies the adapters for
 * their value types, so nested entries are parsed by those adapters. fromJson collects the three
 * fields into nullable locals, skips unknown keys, and only then checks that all three are
 * present. toJson writes Version, CognitoUserPool and AppSync in that order.
 */
package com.pg.victoria.lightyear.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AwsConfigurationModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AwsConfigurationModel>() {

    /**
     * selectName returns 0, 1 or 2 by position here, and the when branches in fromJson depend on
     * that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Version", "CognitoUserPool", "AppSync")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "version")

    /**
     * Types.newParameterizedType builds the generic Map<String, CognitoUserPoolValue> type, which
     * a plain Class cannot express, so Moshi can resolve adapters for both the keys and the
     * values.
     */
    private val mapOfStringCognitoUserPoolValueAdapter: JsonAdapter<Map<String, CognitoUserPoolValue>> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java, CognitoUserPoolValue::class.java
            ),
            emptySet(), "cognitoUserPool"
        )

    /**
     * Built the same way as the Cognito map adapter, with AppSyncConfigurationValue as the value
     * type.
     */
    private val mapOfStringAppSyncConfigurationValueAdapter:
            JsonAdapter<Map<String, AppSyncConfigurationValue>> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java, AppSyncConfigurationValue::class.java
            ),
            emptySet(), "appSync"
        )

    override fun toString(): String =
        StringBuilder(43).append("GeneratedJsonAdapter(").append("AwsConfigurationModel")
            .append(')').toString()

    override fun fromJson(reader: JsonReader): AwsConfigurationModel {
        reader.beginObject()

        var version: String? = null
        var cognitoUserPool: Map<String, CognitoUserPoolValue>? = null
        var appSync: Map<String, AppSyncConfigurationValue>? = null

        while (reader.hasNext()) {
            // -1 means the key is not in options; the reader skips both its name and its value so
            // that it stays positioned at the next key.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> version = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("version", "Version", reader)
                // A JSON null here fails at once, while an empty object {} is accepted and yields
                // an empty map.
                1 -> cognitoUserPool = mapOfStringCognitoUserPoolValueAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "cognitoUserPool", "CognitoUserPool", reader
                    )
                2 -> appSync = mapOfStringAppSyncConfigurationValueAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("appSync", "AppSync", reader)
            }
        }

        reader.endObject()

        // Missing keys are detected only here, after endObject, so a bad value in a key that is
        // present is reported before any missing key.
        return AwsConfigurationModel(
            version = version ?: throw Util.missingProperty("version", "Version", reader),
            cognitoUserPool = cognitoUserPool ?: throw Util.missingProperty(
                "cognitoUserPool",
                "CognitoUserPool", reader
            ),
            appSync = appSync ?: throw Util.missingProperty("appSync", "AppSync", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AwsConfigurationModel?) {
        // A null model is rejected instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Version")
        stringAdapter.toJson(writer, value_.version)
        writer.name("CognitoUserPool")
        mapOfStringCognitoUserPoolValueAdapter.toJson(writer, value_.cognitoUserPool)
        writer.name("AppSync")
        mapOfStringAppSyncConfigurationValueAdapter.toJson(writer, value_.appSync)
        writer.endObject()
    }
}
