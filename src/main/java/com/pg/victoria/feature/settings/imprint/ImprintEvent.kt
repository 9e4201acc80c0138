/*
 * Events the imprint screen sends to its view model; only back.
 */
package com.pg.victoria.feature.settings.imprint

import com.pg.victoria.core.CoreBase

sealed class ImprintEvent : CoreBase {
    object BackClicked : ImprintEvent()
}
