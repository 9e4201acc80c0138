/*
 * Environment settings read from JSON, with API, Cognito and MQTT endpoints. The four fields with
 * an empty default may be left out, and only identityPoolId may be null.
 */
package com.pg.victoria.lightyear.config

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IotEnvironment(
  val apiToken: String,
  val apiUrl: String,
  val appClientId: String,
  val appClientSecret: String,
  val appName: String = "",
  val brandName: String = "",
  val countryCode: String = "",
  val environment: String = "",
  val identityPoolId: String?,
  val mqttPort: String,
  val mqttUrl: String,
  val region: String,
  val rootCaUrl: String,
  val userPoolId: String
)
