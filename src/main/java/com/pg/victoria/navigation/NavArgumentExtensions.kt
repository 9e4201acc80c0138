package com.pg.victoria.navigation

import androidx.navigation.NavBackStackEntry
import kotlinx.serialization.json.Json

/**
 * Reads a route argument written as JSON text (as the buildRoute functions of AppRoute write it);
 * text that doesn't parse, such as the literal null, gives null.
 */
inline fun <reified T> AppRoute.Companion.textToEnum(text: String): T? =
    runCatching { Json.decodeFromString<T>(text) }.getOrNull()

inline fun <reified T> NavBackStackEntry.extractParamOrNull(key: String): T? =
    arguments?.getString(key)?.let { AppRoute.textToEnum<T>(it) }
