/*
 * Declares the Contentful Vault space that the local CMS cache uses: its space id, database
 * version 5, the two entry models it stores, and the locales it keeps content for. The values here
 * must agree with VaultSpace$$SpaceHelper, which repeats the version, space id and locale list.
 */
package com.pg.victoria.data.data_source.local.cms

import com.contentful.vault.Space
import com.pg.victoria.data.data_source.local.cms.models.OptIdModel
import com.pg.victoria.data.data_source.local.cms.models.ScreenAssetsModel

/**
 * A locale added here must also be added to the helper's list, since that list is what names one
 * table per model per locale.
 */
@Space(
    value = "YOUR_SPACE_ID",
    dbVersion = 5,
    models = [
        (ScreenAssetsModel::class),
        (OptIdModel::class)
    ],
    locales = [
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
    ]
)
class VaultSpace
