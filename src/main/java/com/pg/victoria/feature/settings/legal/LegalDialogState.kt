package com.pg.victoria.feature.settings.legal

import com.pg.victoria.core.CoreBase

/**
 * The legal page's events: back, a privacy-policy link to open (with its fallback URL and the US
 * suffix, which may be null) and the three sub-pages.
 */
sealed class SettingsLegalEvent : CoreBase {
    object BackClicked : SettingsLegalEvent()
    class UrlClicked(val urlToOpen: String, val defaultUrl: String, val usSuffix: String?) : SettingsLegalEvent()

    sealed class Navigation : SettingsLegalEvent() {
        object ImprintClicked : Navigation()
        object LicensesClicked : Navigation()
        object TermsOfUseClicked : Navigation()
    }
}
