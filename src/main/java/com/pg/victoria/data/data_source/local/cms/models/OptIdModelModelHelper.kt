/*
 * Moves optId entries between Vault and SQLite: setField fills a model from incoming field values,
 * fromCursor rebuilds one from a table row, and getCreateStatements makes the tables. The column
 * order in the create statement fixes the indices fromCursor reads, and fields lists the same
 * three columns in that order.
 */
package com.pg.victoria.data.data_source.local.cms.models

import android.database.Cursor
import com.contentful.vault.FieldMeta
import com.contentful.vault.ModelHelper
import com.contentful.vault.SpaceHelper
import com.pg.victoria.data.data_source.local.cms.common.ContentTypes
import com.pg.victoria.data.data_source.local.cms.models.`OptIdModel$Fields`.Companion.OPT_ID
import com.pg.victoria.data.data_source.local.cms.models.`OptIdModel$Fields`.Companion.SHORT_TEXT
import com.pg.victoria.data.data_source.local.cms.models.`OptIdModel$Fields`.Companion.TEXT

class `OptIdModel$$ModelHelper` : ModelHelper<OptIdModel>() {
    override fun getFields(): MutableList<FieldMeta> {
        return fields
    }

    private val fields: MutableList<FieldMeta> = ArrayList()
    override fun getTableName(): String {
        return "entry_b3b0swq"
    }

    /**
     * Columns 0 to 2 are remote_id, created_at and updated_at, so the model's own fields start at
     * index 3; a null cursor throws at the !! check.
     */
    override fun fromCursor(cursor: Cursor?): OptIdModel {
        val model: OptIdModel = OptIdModel()
        setContentType(model, ContentTypes.OPT_ID)
        model.optId = cursor!!.getString(3)
        model.shortText = cursor.getString(4)
        model.text = cursor.getString(5)
        return model
    }

    /**
     * Returns true when fieldId names one of the three fields and false otherwise; a null optId
     * value fails the non-null cast and throws.
     */
    override fun setField(model: OptIdModel, fieldId: String, value: Any?): Boolean {
        if (OPT_ID.equals(fieldId)) {
            model.optId = value as String
            return true
        } else if (SHORT_TEXT.equals(fieldId)) {
            model.shortText = value as String?
            return true
        } else if (TEXT.equals(fieldId)) {
            model.text = value as String?
            return true
        } else {
            return false
        }
    }

    /**
     * Makes one table per locale, named by the table name, a dollar sign and the locale, for
     * example entry_b3b0swq$en-GB.
     */
    override fun getCreateStatements(helper: SpaceHelper): List<String> {
        val res: MutableList<String> = ArrayList()
        for (locale in helper.locales) {
            res.add(
                "CREATE TABLE `entry_b3b0swq\$" + locale + "` (`remote_id` STRING NOT NULL UNIQUE, " +
                        "`created_at` STRING NOT NULL, `updated_at` STRING, `optId` TEXT, `shortText` TEXT, `text` TEXT);"
            )
        }
        return res
    }

    init {
        fields.add(FieldMeta.builder().setId(OPT_ID).setName(OPT_ID).setSqliteType("TEXT").build())
        fields.add(
            FieldMeta.builder().setId(SHORT_TEXT).setName(SHORT_TEXT).setSqliteType("TEXT").build()
        )
        fields.add(FieldMeta.builder().setId(TEXT).setName(TEXT).setSqliteType("TEXT").build())
    }
}
