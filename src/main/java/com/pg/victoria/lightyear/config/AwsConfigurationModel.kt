/*
 * Mirrors the whole JSON config: a version string plus Cognito user pool and AppSync settings,
 * each held in a map keyed by profile name. create builds a model for a single profile from an
 * IotEnvironment. It puts the same profileName key in both maps and copies the environment's
 * region into both entries.
 */
package com.pg.victoria.lightyear.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AwsConfigurationModel(
    @Json(name = "Version")
    val version: String,
    @Json(name = "CognitoUserPool")
    val cognitoUserPool: Map<String, CognitoUserPoolValue>,
    @Json(name = "AppSync")
    val appSync: Map<String, AppSyncConfigurationValue>
) {
    companion object {
        /**
         * Version is fixed at "1.0" and authMode is the file-level constant, so only profileName
         * and the environment values vary; with profileName "dev", both CognitoUserPool and
         * AppSync hold a single "dev" entry.
         */
        fun create(
            iotEnvironment: IotEnvironment,
            profileName: String
        ) = AwsConfigurationModel(
            version = "1.0",
            cognitoUserPool = mapOf(
                Pair(
                    profileName,
                    CognitoUserPoolValue(
                        appClientSecret = iotEnvironment.appClientSecret,
                        appClientId = iotEnvironment.appClientId,
                        poolId = iotEnvironment.userPoolId,
                        identityPoolId = iotEnvironment.identityPoolId,
                        region = iotEnvironment.region
                    )
                )
            ),
            appSync = mapOf(
                Pair(
                    profileName,
                    AppSyncConfigurationValue(
                        apiUrl = iotEnvironment.apiUrl,
                        region = iotEnvironment.region,
                        authMode = authMode
                    )
                )
            )
        )
    }
}
