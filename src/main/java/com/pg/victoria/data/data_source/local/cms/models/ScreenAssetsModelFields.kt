/*
 * Field ids for screenAssets entries; the first three double as SQLite column names, and the other
 * four name asset links that have no columns.
 */
package com.pg.victoria.data.data_source.local.cms.models

import com.contentful.vault.BaseFields

class `ScreenAssetsModel$Fields` : BaseFields() {
    companion object {
        const val SCREEN = "screen"
        const val TEXT = "text"
        const val TEXT_VERSION = "textVersion"
        const val BACKGROUND = "background"
        const val FOREGROUND = "foreground"
        const val ICONS = "icons"
        const val VIDEO = "video"
    }
}
