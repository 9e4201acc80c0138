/*
 * Holds one AppSync profile's API URL, region and auth mode under the JSON keys ApiUrl, Region and
 * AuthMode.
 */
package com.pg.victoria.lightyear.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppSyncConfigurationValue(
    @Json(name = "ApiUrl")
    val apiUrl: String,
    @Json(name = "Region")
    val region: String,
    @Json(name = "AuthMode")
    val authMode: String
)
