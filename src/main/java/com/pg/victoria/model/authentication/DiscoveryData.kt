/*
 * Holds connection and identity settings as one immutable record. Only the four name and locale
 * fields default to empty, and only identityPoolId may be null.
 */
package com.pg.victoria.model.authentication

data class DiscoveryData(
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
    val userPoolId: String,
)
