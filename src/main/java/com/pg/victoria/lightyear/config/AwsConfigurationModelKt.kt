@file:JvmName("AwsConfigurationModelKt")

package com.pg.victoria.lightyear.config

/**
 * Shape of the JSON config described by AwsConfigurationModel:
 *
 *   {
 *   "Version": "1.0",
 *   "CognitoUserPool": {
 *     "<profileName>": {
 *       "AppClientSecret": "xxx",
 *       "AppClientId": "xxx",
 *       "PoolId": "xxx",
 *       "IdentityPoolId": "xxx",
 *       "Region": "xxx"
 *     }
 *   },
 *   "AppSync": {
 *     "<profileName>": {
 *       "ApiUrl": "xxx",
 *       "Region": "xxx",
 *       "AuthMode": "AMAZON_COGNITO_USER_POOLS"
 *     }
 *   }
 *   }
 */

internal const val authMode = "AMAZON_COGNITO_USER_POOLS"
