/*
 * Moves screenAssets entries between Vault and SQLite. Only screen, text and textVersion have
 * columns in the per-locale tables and are read back by fromCursor; the four asset fields appear
 * in fields as link or array types and reach the model only through setField. The create
 * statement's column order fixes the indices fromCursor uses.
 */
package com.pg.victoria.data.data_source.local.cms.models

import android.database.Cursor
import com.contentful.vault.Asset
import com.contentful.vault.FieldMeta
import com.contentful.vault.ModelHelper
import com.contentful.vault.SpaceHelper
import com.pg.victoria.data.data_source.local.cms.common.ContentTypes
import com.pg.victoria.data.data_source.local.cms.models.`ScreenAssetsModel$Fields`.Companion.BACKGROUND
import com.pg.victoria.data.data_source.local.cms.models.`ScreenAssetsModel$Fields`.Companion.FOREGROUND
import com.pg.victoria.data.data_source.local.cms.models.`ScreenAssetsModel$Fields`.Companion.ICONS
import com.pg.victoria.data.data_source.local.cms.models.`ScreenAssetsModel$Fields`.Companion.SCREEN
import com.pg.victoria.data.data_source.local.cms.models.`ScreenAssetsModel$Fields`.Companion.TEXT
import com.pg.victoria.data.data_source.local.cms.models.`ScreenAssetsModel$Fields`.Companion.TEXT_VERSION
import com.pg.victoria.data.data_source.local.cms.models.`ScreenAssetsModel$Fields`.Companion.VIDEO

class `ScreenAssetsModel$$ModelHelper` : ModelHelper<ScreenAssetsModel>() {
    override fun getFields(): MutableList<FieldMeta> {
        return fields
    }

    private val fields: MutableList<FieldMeta> = ArrayList()
    override fun getTableName(): String {
        return "entry_c2nyzwvuqxnzzxrz"
    }

    /**
     * Indices 3 to 5 follow remote_id, created_at and updated_at in the create statement; a null
     * cursor throws at the !! check, and the asset fields are left null.
     */
    override fun fromCursor(cursor: Cursor?): ScreenAssetsModel {
        val model: ScreenAssetsModel = ScreenAssetsModel()
        setContentType(model, ContentTypes.SCREEN_ASSETS)
        model.screen = cursor!!.getString(3)
        model.text = cursor.getString(4)
        // getInt cannot return null, so isNull keeps an empty textVersion column null instead of
        // turning it into a number.
        model.textVersion = if (cursor.isNull(5)) null else cursor.getInt(5)
        return model
    }

    /**
     * Returns true for the seven known ids and false for any other; screen and text reject null
     * through their non-null casts.
     */
    override fun setField(model: ScreenAssetsModel, fieldId: String, value: Any?): Boolean {
        if (SCREEN.equals(fieldId)) {
            model.screen = value as String
            return true
        } else if (TEXT.equals(fieldId)) {
            model.text = value as String
            return true
        } else if (TEXT_VERSION.equals(fieldId)) {
            // The value must be an Int or null; any other number type fails this cast.
            model.textVersion = value as Int?
            return true
        } else if (BACKGROUND.equals(fieldId)) {
            model.background = value as Asset?
            return true
        } else if (FOREGROUND.equals(fieldId)) {
            // The cast checks only that value is a list or null, not the type of its elements.
            model.foreground = value as MutableList<Asset>?
            return true
        } else if (ICONS.equals(fieldId)) {
            model.icons = value as MutableList<Asset>?
            return true
        } else if (VIDEO.equals(fieldId)) {
            model.video = value as MutableList<Asset>?
            return true
        } else {
            return false
        }
    }

    /**
     * For example, locale fr-CH gives table entry_c2nyzwvuqxnzzxrz$fr-CH; no column is made for
     * the asset fields.
     */
    override fun getCreateStatements(helper: SpaceHelper): List<String> {
        val res: MutableList<String> = ArrayList()
        for (locale in helper.locales) {
            res.add(
                "CREATE TABLE `entry_c2nyzwvuqxnzzxrz\$" + locale + "` (`remote_id` STRING NOT NULL UNIQUE, " +
                        "`created_at` STRING NOT NULL, `updated_at` STRING, `screen` TEXT, `text` TEXT, `textVersion` INT);"
            )
        }
        return res
    }

    /**
     * Order follows the columns; BACKGROUND is a single asset link, while the last three are
     * arrays of Asset.
     */
    init {
        fields.add(FieldMeta.builder().setId(SCREEN).setName(SCREEN).setSqliteType("TEXT").build())
        fields.add(FieldMeta.builder().setId(TEXT).setName(TEXT).setSqliteType("TEXT").build())
        fields.add(
            FieldMeta.builder().setId(TEXT_VERSION).setName(TEXT_VERSION).setSqliteType("INT")
                .build()
        )
        fields.add(
            FieldMeta.builder().setId(BACKGROUND).setName(BACKGROUND)
                .setLinkType("ASSET").build()
        )
        fields.add(
            FieldMeta.builder().setId(FOREGROUND).setName(FOREGROUND)
                .setArrayType("com.contentful.vault.Asset").build()
        )
        fields.add(
            FieldMeta.builder().setId(ICONS).setName(ICONS)
                .setArrayType("com.contentful.vault.Asset").build()
        )
        fields.add(
            FieldMeta.builder().setId(VIDEO).setName(VIDEO)
                .setArrayType("com.contentful.vault.Asset").build()
        )
    }
}
