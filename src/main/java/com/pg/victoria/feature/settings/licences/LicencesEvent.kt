/*
 * Declares the events the licences screen sends to its view model, here only a back press.
 */
package com.pg.victoria.feature.settings.licences

import com.pg.victoria.core.CoreBase

sealed class LicencesEvent : CoreBase {
    object BackClicked : LicencesEvent()
}
