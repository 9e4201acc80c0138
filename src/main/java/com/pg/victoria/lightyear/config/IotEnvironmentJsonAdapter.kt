/*
 * Converts IotEnvironment to and from a JSON object with Moshi. Reading matches each key against a
 * fixed name table, keeps each value in a local variable, and uses a bitmask to record which of
 * four defaultable properties appeared. Once the object closes, it calls the primary constructor
 * directly if all four were present. Otherwise it calls a reflectively found synthetic constructor
 * that fills in defaults for the missing ones. Writing emits all fourteen properties in a fixed
 * order.
 */
package com.pg.victoria.lightyear.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

internal class IotEnvironmentJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<IotEnvironment>() {
  /**
   * The index of each name here is its case number in the when block of fromJson, so reordering
   * this list without renumbering those cases would assign values to the wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("apiToken", "apiUrl", "appClientId",
      "appClientSecret", "appName", "brandName", "countryCode", "environment", "identityPoolId",
      "mqttPort", "mqttUrl", "region", "rootCaUrl", "userPoolId")

  /**
   * Shared by every non-null property; a JSON null read through it yields null, which fromJson
   * turns into an unexpectedNull error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "apiToken")

  /**
   * Used only for identityPoolId, the one property that accepts an explicit JSON null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "identityPoolId")

  /**
   * Cached default-argument constructor, looked up the first time the fallback path runs; it is
   * volatile so a reference stored by one thread is visible to others, though two threads may each
   * do the lookup once.
   */
  @Volatile
  private var constructorRef: Constructor<IotEnvironment>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("IotEnvironment").append(')') }

  override fun fromJson(reader: JsonReader): IotEnvironment {
    var apiToken: String? = null
    var apiUrl: String? = null
    var appClientId: String? = null
    var appClientSecret: String? = null
    var appName: String? = null
    var brandName: String? = null
    var countryCode: String? = null
    var environment: String? = null
    var identityPoolId: String? = null
    var mqttPort: String? = null
    var mqttUrl: String? = null
    var region: String? = null
    var rootCaUrl: String? = null
    var userPoolId: String? = null
    // Starts with all 32 bits set; cases 4 to 7 clear bits 0x10 to 0x80 as appName, brandName,
    // countryCode and environment arrive, so a bit still set means that property was absent.
    var mask0: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Repeated keys overwrite earlier values, so the last occurrence wins.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped together with their whole value, so extra fields do not fail
          // parsing.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          apiToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("apiToken", "apiToken",
              reader)
        }
        1 -> {
          apiUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("apiUrl", "apiUrl", reader)
        }
        2 -> {
          appClientId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appClientId", "appClientId",
              reader)
        }
        3 -> {
          appClientSecret = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appClientSecret",
              "appClientSecret", reader)
        }
        4 -> {
          appName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appName", "appName", reader)
          // The bit is cleared only after a non-null value is stored, which is why the
          // direct-constructor path can cast appName without a null check.
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          brandName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brandName", "brandName", reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          countryCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countryCode", "countryCode",
              reader)
          mask0 = mask0 and 0x00000040.inv()
        }
        7 -> {
          environment = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("environment", "environment",
              reader)
          mask0 = mask0 and 0x00000080.inv()
        }
        8 -> {
          // An explicit null and an absent key both leave identityPoolId null.
          identityPoolId = nullableStringAdapter.fromJson(reader)
        }
        9 -> {
          mqttPort = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mqttPort", "mqttPort", reader)
        }
        10 -> {
          mqttUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mqttUrl", "mqttUrl", reader)
        }
        11 -> {
          region = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("region", "region", reader)
        }
        12 -> {
          rootCaUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rootCaUrl", "rootCaUrl", reader)
        }
        13 -> {
          userPoolId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userPoolId", "userPoolId",
              reader)
        }
        else -> Unit
      }
    }
    reader.endObject()
    // This holds only when bits 0x10 through 0x80 are all clear, meaning all four defaultable
    // properties were read. For example, with only appName and environment present, mask0 is
    // 0xffffff6f, so control goes to the reflection path.
    if (mask0 == 0xffffff0f.toInt()) {
      // We can simply call the constructor
      return IotEnvironment(
        apiToken = apiToken ?: throw Util.missingProperty("apiToken", "apiToken", reader),
        apiUrl = apiUrl ?: throw Util.missingProperty("apiUrl", "apiUrl", reader),
        appClientId = appClientId ?: throw Util.missingProperty("appClientId", "appClientId", reader),
        appClientSecret = appClientSecret ?: throw Util.missingProperty("appClientSecret", "appClientSecret",
            reader),
        appName = appName as String,
        brandName = brandName as String,
        countryCode = countryCode as String,
        environment = environment as String,
        identityPoolId = identityPoolId,
        mqttPort = mqttPort ?: throw Util.missingProperty("mqttPort", "mqttPort", reader),
        mqttUrl = mqttUrl ?: throw Util.missingProperty("mqttUrl", "mqttUrl", reader),
        region = region ?: throw Util.missingProperty("region", "region", reader),
        rootCaUrl = rootCaUrl ?: throw Util.missingProperty("rootCaUrl", "rootCaUrl", reader),
        userPoolId = userPoolId ?: throw Util.missingProperty("userPoolId", "userPoolId", reader)
      )
    }
    // Reflection fallback starts here
    var constructorRef = this.constructorRef
    if (constructorRef == null) {
      // The synthetic constructor takes the fourteen values, then the mask and a marker argument;
      // the bits still set in the mask tell it which parameters to replace with their defaults.
      constructorRef = IotEnvironment::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = constructorRef
    }
    // Required properties are checked here too, so a missing apiToken throws missingProperty on
    // both paths; absent defaultable values are passed as null and ignored wherever their mask bit
    // is set.
    return constructorRef.newInstance(
      apiToken ?: throw Util.missingProperty("apiToken", "apiToken", reader),
      apiUrl ?: throw Util.missingProperty("apiUrl", "apiUrl", reader),
      appClientId ?: throw Util.missingProperty("appClientId", "appClientId", reader),
      appClientSecret ?: throw Util.missingProperty("appClientSecret", "appClientSecret", reader),
      appName,
      brandName,
      countryCode,
      environment,
      identityPoolId,
      mqttPort ?: throw Util.missingProperty("mqttPort", "mqttPort", reader),
      mqttUrl ?: throw Util.missingProperty("mqttUrl", "mqttUrl", reader),
      region ?: throw Util.missingProperty("region", "region", reader),
      rootCaUrl ?: throw Util.missingProperty("rootCaUrl", "rootCaUrl", reader),
      userPoolId ?: throw Util.missingProperty("userPoolId", "userPoolId", reader),
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: IotEnvironment?) {
    // A null input throws instead of writing JSON null; callers that need null support must wrap
    // the adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("apiToken")
    stringAdapter.toJson(writer, value_.apiToken)
    writer.name("apiUrl")
    stringAdapter.toJson(writer, value_.apiUrl)
    writer.name("appClientId")
    stringAdapter.toJson(writer, value_.appClientId)
    writer.name("appClientSecret")
    stringAdapter.toJson(writer, value_.appClientSecret)
    writer.name("appName")
    stringAdapter.toJson(writer, value_.appName)
    writer.name("brandName")
    stringAdapter.toJson(writer, value_.brandName)
    writer.name("countryCode")
    stringAdapter.toJson(writer, value_.countryCode)
    writer.name("environment")
    stringAdapter.toJson(writer, value_.environment)
    writer.name("identityPoolId")
    // identityPoolId goes through the nullable adapter, so a null value reaches the writer as a
    // JSON null rather than raising an error.
    nullableStringAdapter.toJson(writer, value_.identityPoolId)
    writer.name("mqttPort")
    stringAdapter.toJson(writer, value_.mqttPort)
    writer.name("mqttUrl")
    stringAdapter.toJson(writer, value_.mqttUrl)
    writer.name("region")
    stringAdapter.toJson(writer, value_.region)
    writer.name("rootCaUrl")
    stringAdapter.toJson(writer, value_.rootCaUrl)
    writer.name("userPoolId")
    stringAdapter.toJson(writer, value_.userPoolId)
    writer.endObject()
  }
}
