/*
 * Holds one profile's Cognito user pool settings under the JSON keys named in @Json.
 * IdentityPoolId is the only nullable field.
 */
package com.pg.victoria.lightyear.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CognitoUserPoolValue(
    @Json(name = "AppClientSecret")
    val appClientSecret: String,

    @Json(name = "AppClientId")
    val appClientId: String,

    @Json(name = "PoolId")
    val poolId: String,

    @Json(name = "IdentityPoolId")
    val identityPoolId: String?,

    @Json(name = "Region")
    val region: String
)
