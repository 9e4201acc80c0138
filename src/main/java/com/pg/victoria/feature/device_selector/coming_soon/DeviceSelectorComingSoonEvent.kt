/*
 * Screen events for the coming-soon view model; BackClicked is the only one.
 */
package com.pg.victoria.feature.device_selector.coming_soon

import com.pg.victoria.core.CoreBase

sealed class DeviceSelectorComingSoonEvent : CoreBase {
    object BackClicked : DeviceSelectorComingSoonEvent()
}
