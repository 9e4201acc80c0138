/*
 * Converts a CognitoUserPoolValue to and from a JSON object whose keys are capitalized, such as
 * "PoolId" and "Region". Reading gathers each key's value into a local nullable variable, then
 * builds the value once the object closes. It throws if a required key is missing or holds null.
 * IdentityPoolId is the only key that may be null or absent, and unknown keys are skipped. Writing
 * emits all five keys in a fixed order.
 */
package com.pg.victoria.lightyear.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CognitoUserPoolValueJsonAdapter(moshi: Moshi) : JsonAdapter<CognitoUserPoolValue>() {

  /**
   * selectName returns the position in this list, so the when branches in fromJson must keep the
   * same order; reordering the names would store values in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("AppClientSecret",
      "AppClientId", "PoolId", "IdentityPoolId", "Region")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "appClientSecret")

  /**
   * Used only for IdentityPoolId, so a JSON null there becomes a null field instead of an error.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "identityPoolId")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("CognitoUserPoolValue").append(')') }

  override fun fromJson(reader: JsonReader): CognitoUserPoolValue {
    reader.beginObject()
    var appClientSecret: String? = null
    var appClientId: String? = null
    var poolId: String? = null
    var identityPoolId: String? = null
    var region: String? = null
    while (reader.hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> appClientSecret = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("appClientSecret", "AppClientSecret", reader)
        1 -> appClientId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("appClientId", "AppClientId", reader)
        2 -> poolId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("poolId", "PoolId", reader)
        3 -> identityPoolId = nullableStringAdapter.fromJson(reader)
        4 -> region = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("region", "Region", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required variable still null here means its key never appeared. For example, an object
    // holding only AppClientId fails on appClientSecret first, because the arguments are checked
    // in this order.
    return CognitoUserPoolValue(
        appClientSecret = appClientSecret ?: throw Util.missingProperty("appClientSecret",
            "AppClientSecret", reader),
        appClientId = appClientId ?: throw Util.missingProperty("appClientId", "AppClientId",
            reader),
        poolId = poolId ?: throw Util.missingProperty("poolId", "PoolId", reader),
        identityPoolId = identityPoolId,
        region = region ?: throw Util.missingProperty("region", "Region", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CognitoUserPoolValue?) {
    // A null top-level value is rejected here, so callers must wrap the adapter to accept it.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("AppClientSecret")
    stringAdapter.toJson(writer, value_.appClientSecret)
    writer.name("AppClientId")
    stringAdapter.toJson(writer, value_.appClientId)
    writer.name("PoolId")
    stringAdapter.toJson(writer, value_.poolId)
    // A null identityPoolId goes through the writer's null handling rather than failing.
    writer.name("IdentityPoolId")
    nullableStringAdapter.toJson(writer, value_.identityPoolId)
    writer.name("Region")
    stringAdapter.toJson(writer, value_.region)
    writer.endObject()
  }
}
