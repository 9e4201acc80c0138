/*
 * Defines the events the device heads settings screen sends: confirm, cancel, and choosing a head
 * type, which may be null.
 */
package com.pg.victoria.feature.settings.device_heads

import com.pg.victoria.core.CoreBase
import com.pg.victoria.model.feature.treatment.HeadType

sealed class DeviceHeadsEvent : CoreBase {
    object Confirm : DeviceHeadsEvent()
    object Cancel : DeviceHeadsEvent()
    class HeadTypeSelected(val headType: HeadType?) : DeviceHeadsEvent()
}
