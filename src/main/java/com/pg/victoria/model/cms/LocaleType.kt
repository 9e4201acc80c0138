package com.pg.victoria.model.cms

import com.pg.victoria.model.util.getUnsupportedLocaleFallback
import java.util.Locale

/**
 * Represents the supported locale types.
 * string type: "xx-XX"
 * xx: is ISO 639-1 two-letter language code
 * XX: is ISO 3166-1 alpha-2 two-letter uppercase country code
 */
object LocaleType {
    /**
     * Arabic (Bahrain)
     */
    const val AR_BH = "ar-BH"

    /**
     * Arabic (Egypt)
     */
    const val AR_EG = "ar-EG"

    /**
     * Arabic (Iraq)
     */
    const val AR_IQ = "ar-IQ"

    /**
     * Arabic (Jordan)
     */
    const val AR_JO = "ar-JO"

    /**
     * Arabic (Kuwait)
     */
    const val AR_KW = "ar-KW"

    /**
     * Arabic (Lebanon)
     */
    const val AR_LB = "ar-LB"

    /**
     * Arabic (Morocco)
     */
    const val AR_MA = "ar-MA"

    /**
     * Arabic (Oman)
     */
    const val AR_OM = "ar-OM"

    /**
     * Arabic (Qatar)
     */
    const val AR_QA = "ar-QA"

    /**
     * Arabic (Saudi Arabia)
     */
    const val AR_SA = "ar-SA"

    /**
     * Arabic (Tunisia)
     */
    const val AR_TN = "ar-TN"

    /**
     * Arabic (United Arab Emirates)
     */
    const val AR_AE = "ar-AE"

    /**
     * Bulgarian (Bulgaria)
     */
    const val BG_BG = "bg-BG"

    /**
     * Czech (Czech Republic)
     */
    const val CS_CZ = "cs-CZ"

    /**
     * Danish (Denmark)
     */
    const val DA_DK = "da-DK"

    /**
     * German (Austria)
     */
    const val DE_AT = "de-AT"

    /**
     * German (Switzerland)
     */
    const val DE_CH = "de-CH"

    /**
     * German (Germany)
     */
    const val DE_DE = "de-DE"

    /**
     * German (Luxembourg)
     */
    const val DE_LU = "de-LU"

    /**
     * Greek (Greece)
     */
    const val EL_GR = "el-GR"

    /**
     * English (United Arab Emirates)
     */
    const val EN_AE = "en-AE"

    /**
     * English (Australia)
     */
    const val EN_AU = "en-AU"

    /**
     * English (Canada)
     */
    const val EN_CA = "en-CA"

    /**
     * English (United Kingdom)
     */
    const val EN_GB = "en-GB"

    /**
     * English (Ireland)
     */
    const val EN_IE = "en-IE"

    /**
     * English (India)
     */
    const val EN_IN = "en-IN"

    /**
     * English (New Zealand)
     */
    const val EN_NZ = "en-NZ"

    /**
     * English (Sweden)
     */
    const val EN_SE = "en-SE"

    /**
     * English (Singapore)
     */
    const val EN_SG = "en-SG"

    /**
     * English (United States)
     */
    const val EN_US = "en-US"

    /**
     * Spanish (Spain)
     */
    const val ES_ES = "es-ES"

    /**
     * Estonian (Estonia)
     */
    const val ET_EE = "et-EE"

    /**
     * Finnish (Finland)
     */
    const val FI_FI = "fi-FI"

    /**
     * French (Belgium)
     */
    const val FR_BE = "fr-BE"

    /**
     * French (Canada)
     */
    const val FR_CA = "fr-CA"
    /**
     * French (Switzerland)
     */
    const val FR_CH = "fr-CH"

    /**
     * French (France)
     */
    const val FR_FR = "fr-FR"

    /**
     * French (Luxembourg)
     */
    const val FR_LU = "fr-LU"

    /**
     * Hebrew (Israel)
     */
    const val HE_IL = "he-IL"

    /**
     * Croatian (Croatia)
     */
    const val HR_HR = "hr-HR"

    /**
     * Hungarian (Hungary)
     */
    const val HU_HU = "hu-HU"

    /**
     * Italian (Switzerland)
     */
    const val IT_CH = "it-CH"

    /**
     * Italian (Italy)
     */
    const val IT_IT = "it-IT"

    /**
     * Japanese (Japan)
     */
    const val JA_JP = "ja-JP"

    /**
     * Korean (South Korea)
     */
    const val KO_KR = "ko-KR"

    /**
     * Lithuanian (Lithuania)
     */
    const val LT_LT = "lt-LT"

    /**
     * Latvian (Latvia)
     */
    const val LV_LV = "lv-LV"

    /**
     * Dutch (Belgium)
     */
    const val NL_BE = "nl-BE"

    /**
     * Dutch (Netherlands)
     */
    const val NL_NL = "nl-NL"

    /**
     * Norwegian Nynorsk (Norway)
     */
    const val NN_NO = "nn-NO"

    /**
     * Polish (Poland)
     */
    const val PL_PL = "pl-PL"

    /**
     * Portuguese (Portugal)
     */
    const val PT_PT = "pt-PT"

    /**
     * Romanian (Romania)
     */
    const val RO_RO = "ro-RO"

    /**
     * Slovak (Slovakia)
     */
    const val SK_SK = "sk-SK"

    /**
     * Slovenian (Slovenia)
     */
    const val SL_SI = "sl-SI"

    /**
     * Swedish (Sweden)
     */
    const val SV_SE = "sv-SE"

    /**
     * Turkish (Turkey)
     */
    const val TR_TR = "tr-TR"

    /**
     * Ukrainian (Ukraine)
     */
    const val UK_UA = "uk-UA"

    /**
     * Returns the locale type from given [Locale] object.
     * @param locale given [Locale].
     * @return The locale type from given [Locale] object.
     */
    fun fromLocale(locale: Locale): String {
        // Holds the last entry, in localeTypes order, that shares only the country; it is the
        // result when no entry matches both language and country.
        var countryMatch: String? = null

        localeTypes.forEach { localeType ->
            val localeSegments = localeType.split('-')
            // Each entry must have the form "xx-XX", since a missing hyphen makes index 1 throw.
            // Building a Locale lowercases the language and uppercases the country, so the case of
            // the constants doesn't affect the comparison.
            val userLocale = Locale(localeSegments[0], localeSegments[1])

            // Later entries overwrite earlier ones. For "en-CH", DE_CH, IT_CH and FR_CH all match
            // the country, and "fr-CH" is kept.
            if (userLocale.country == locale.country) {
                countryMatch = localeType
            }

            // A match on both language and country returns at once, whatever country-only match
            // came before.
            if (userLocale.country == locale.country && userLocale.language == locale.language) {
                return localeType
            }
        }

        // If no entry shares the country, the fallback locale is resolved the same way. A locale
        // with an empty country is one such case. EN_US is returned only when there is no
        // fallback.
        return countryMatch ?: getUnsupportedLocaleFallback(locale)
            ?.let(this@LocaleType::fromLocale)
            ?: EN_US
    }

    /**
     * Order matters. For a country listed more than once, the last entry wins a country-only
     * match, so "de-BE" resolves to "fr-BE", not "nl-BE". Only these entries can be returned.
     */
    private val localeTypes = arrayOf(
        EN_US,
        EN_GB,
        EN_IE,
        EN_CA,
        EN_AE,
        EN_IN,
        EN_AU,
        EN_NZ,
        EN_SG,
        EN_SE,
        NL_BE,
        FR_BE,
        FR_CA,
        AR_BH,
        AR_IQ,
        AR_EG,
        AR_TN,
        AR_MA,
        AR_JO,
        AR_LB,
        AR_SA,
        AR_QA,
        AR_OM,
        AR_KW,
        AR_AE,
        JA_JP,
        DE_AT,
        BG_BG,
        HR_HR,
        CS_CZ,
        DA_DK,
        ET_EE,
        FI_FI,
        FR_FR,
        DE_DE,
        EL_GR,
        HU_HU,
        HE_IL,
        IT_IT,
        KO_KR,
        LV_LV,
        LT_LT,
        FR_LU,
        DE_LU,
        NL_NL,
        NN_NO,
        PL_PL,
        PT_PT,
        RO_RO,
        SV_SE,
        DE_CH,
        IT_CH,
        FR_CH,
        TR_TR,
        UK_UA,
        ES_ES,
        SK_SK,
        SL_SI
    )
}
