/*
 * Names the two encrypted-preference entries where IotPlatform caches the environment and profile.
 */
package com.pg.victoria.lightyear.config

internal object Keys {
    const val IOT_ENVIRONMENT = "iotEnvironment"
    const val PROFILE_NAME = "profileName"
}
