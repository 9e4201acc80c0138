/*
 * A null category yields false rather than throwing.
 */
package com.pg.victoria.common.extensions

import com.pg.victoria.model.feature.device_setup.DeviceCategory

fun DeviceCategory?.isNonConnected() = this == DeviceCategory.NON_CONNECTED
