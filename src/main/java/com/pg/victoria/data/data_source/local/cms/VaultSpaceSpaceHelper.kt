/*
 * Describes the space to Vault at run time: which model class handles each content type, the
 * helper that reads and writes each model, the locales, and the database name, version and space
 * id. The two model helpers build their create statements from getLocales, so this list sets one
 * table per model per locale. The maps are filled once in init and returned as they are, without
 * copies.
 */
package com.pg.victoria.data.data_source.local.cms

import com.contentful.vault.ModelHelper
import com.contentful.vault.Resource
import com.contentful.vault.SpaceHelper
import com.pg.victoria.data.data_source.local.cms.models.OptIdModel
import com.pg.victoria.data.data_source.local.cms.models.`OptIdModel$$ModelHelper`
import com.pg.victoria.data.data_source.local.cms.models.ScreenAssetsModel
import com.pg.victoria.data.data_source.local.cms.models.`ScreenAssetsModel$$ModelHelper`

class `VaultSpace$$SpaceHelper` : SpaceHelper() {
    override fun getModels(): Map<Class<*>, ModelHelper<*>> {
        return models
    }

    /**
     * Keys are the content type ids, written out here as literals that must equal the ContentTypes
     * constants.
     */
    override fun getTypes(): Map<String, Class<out Resource>> {
        return types
    }

    private val models = LinkedHashMap<Class<*>, ModelHelper<*>>()
    private val types = LinkedHashMap<String, Class<out Resource>>()
    private val locales = listOf(
        "en-US",
        "en-GB",
        "en-IE",
        "en-CA",
        "en-AE",
        "en-IN",
        "en-AU",
        "en-NZ",
        "en-SG",
        "en-SE",
        "nl-BE",
        "fr-BE",
        "fr-CA",
        "ar-BH",
        "ar-IQ",
        "ar-EG",
        "ar-TN",
        "ar-MA",
        "ar-JO",
        "ar-LB",
        "ar-SA",
        "ar-QA",
        "ar-OM",
        "ar-KW",
        "ar-AE",
        "ja-JP",
        "de-AT",
        "bg-BG",
        "hr-HR",
        "cs-CZ",
        "da-DK",
        "et-EE",
        "fi-FI",
        "fr-FR",
        "de-DE",
        "el-GR",
        "hu-HU",
        "he-IL",
        "it-IT",
        "ko-KR",
        "lv-LV",
        "lt-LT",
        "fr-LU",
        "de-LU",
        "nl-NL",
        "nn-NO",
        "pl-PL",
        "pt-PT",
        "ro-RO",
        "sv-SE",
        "de-CH",
        "it-CH",
        "fr-CH",
        "tr-TR",
        "uk-UA",
        "es-ES",
        "sk-SK",
        "sl-SI"
    )

    override fun getLocales(): List<String> {
        return locales
    }

    /**
     * Runs after models, types and locales are initialised because it comes after them in the
     * class body; placed above them it would touch maps that are still null.
     */
    init {
        models.put(ScreenAssetsModel::class.java, `ScreenAssetsModel$$ModelHelper`())
        types.put("screenAssets", ScreenAssetsModel::class.java)
        models.put(OptIdModel::class.java, `OptIdModel$$ModelHelper`())
        types.put("optId", OptIdModel::class.java)
    }

    override fun getDatabaseName(): String {
        return "space_your_space_id"
    }

    override fun getDatabaseVersion(): Int {
        return 5
    }

    override fun getSpaceId(): String? {
        return "YOUR_SPACE_ID"
    }

    override fun getCopyPath(): String? {
        return null
    }
}
