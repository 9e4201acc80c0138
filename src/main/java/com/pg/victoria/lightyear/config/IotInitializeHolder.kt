/*
 * Pairs an IoT environment configuration with its authentication state.
 */
package com.pg.victoria.lightyear.config

import com.pg.victoria.lightyear.iot.IotAuthState

data class IotInitializeHolder(
    val iotEnvironment: IotEnvironment,
    val iotAuthState: IotAuthState
)
