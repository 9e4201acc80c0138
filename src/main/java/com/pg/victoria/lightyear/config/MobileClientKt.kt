/*
 * Factory that hides MobileClientImpl, handing back a MobileClient wrapping the given SDK client.
 */
@file:JvmName("MobileClientKt")

package com.pg.victoria.lightyear.config

import com.amazonaws.mobile.client.AWSMobileClient

fun getMobileClient(awsMobileClient: AWSMobileClient): MobileClient {
    return MobileClientImpl(awsMobileClient)
}
