/*
 * Field ids for optId entries, also used by the helper as SQLite column names.
 */
package com.pg.victoria.data.data_source.local.cms.models

import com.contentful.vault.BaseFields

class `OptIdModel$Fields` : BaseFields() {
    companion object {
        const val OPT_ID = "optId"
        const val SHORT_TEXT = "shortText"
        const val TEXT = "text"
    }
}
