/*
 * Events the flashes-available screen sends; back press is the only one.
 */
package com.pg.victoria.feature.settings.flashes_available

import com.pg.victoria.core.CoreBase

sealed class FlashesAvailableEvent : CoreBase {
    object BackClicked : FlashesAvailableEvent()
}
