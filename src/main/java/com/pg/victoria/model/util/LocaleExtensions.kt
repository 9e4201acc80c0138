package com.pg.victoria.model.util

/**
 * Keeps only language and country, so script, variant and extensions are dropped.
 */
internal fun java.util.Locale.normalize(): java.util.Locale = java.util.Locale(language, country)

// Func receives the locale and its lowercased language tag
// Func returns string which is appended to the final result
typealias UrlSuffixFunc = (java.util.Locale, String) -> String

/**
 * Matches against the system default locale, not `default`, which is only the last resort.
 */
fun List<java.util.Locale>.getRecommended(default: java.util.Locale): java.util.Locale {
    val defaultLocale = getNormalizedDefaultLocale()
    return when {
        contains(defaultLocale) -> defaultLocale
        // Country is checked before language, so default fr_CH with [de_CH, fr_FR] yields de_CH.
        any { it.country == defaultLocale.country } -> {
            first { it.country == defaultLocale.country }
        }
        // Lists may use the non-ISO "UK", so default en_GB with [de_DE, en_UK] yields en_UK.
        defaultLocale.country == "GB" && any { it.country == "UK" } -> {
            first { it.country == "UK" }
        }
        find { it.language == defaultLocale.language } != null -> {
            find { it.language == defaultLocale.language }!!
        }
        else -> default
    }
}

// Examples
private fun main() {

    val locales = listOf(
        java.util.Locale("ar", "BH"),
        java.util.Locale("ar", "AE"),
        java.util.Locale.US,
        java.util.Locale("en", "US"), // same as java.util.Locale.US
        java.util.Locale("cs", "CZ"),
    )

    val suffixesRules = listOf<UrlSuffixFunc>(
        { locale, _ -> if (locale.language == "ar") "ar" else "" },
        { locale, lang -> if (locale == java.util.Locale.US) "$lang/#statePrivacyNotice" else "" }
    )

    locales.forEach {
        println("Locale:${it.toLanguageTag()} has result:${it.formatForWebLink(suffixesRules)}")
    }
}

/**
 * Appends to the lowercased language tag the second value of every pair
 * whose locale equals the normalized default locale.
 */
fun java.util.Locale.formatForWebLink(vararg append: Pair<java.util.Locale, String>): String {
    val builder = StringBuilder(toLanguageTag().lowercase())
    append.filter { it.first == getNormalizedDefaultLocale() }
        .forEach { builder.append(it.second) }
    return builder.toString()
}

/**
 * Concatenates the non-blank results of the rules; falls back to the
 * lowercased language tag when all of them are blank.
 */
internal fun java.util.Locale.formatForWebLink(rules: List<UrlSuffixFunc> = listOf()) =
    toLanguageTag().lowercase().let { languageTag ->
        buildString {
            rules.forEach { rule ->
                rule(this@formatForWebLink, languageTag).takeIf { it.isNotBlank() }?.let { append(it) }
            }
            // Tag is only a fallback: from main, ar-BH gives "ar", en-US
            // "en-us/#statePrivacyNotice", cs-CZ "cs-cz".
            if (isBlank()) append(languageTag)
        }
    }
