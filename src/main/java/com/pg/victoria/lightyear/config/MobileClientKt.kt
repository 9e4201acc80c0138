@file:JvmName("MobileClientKt")

package com.pg.victoria.lightyear.config

import com.pg.victoria.stubs.userpool.LocalUserPool

/**
 * Each call makes a new wrapper around the same client passed in.
 */
fun getMobileClient(awsMobileClient: LocalUserPool): MobileClient {
    return MobileClientImpl(awsMobileClient)
}
