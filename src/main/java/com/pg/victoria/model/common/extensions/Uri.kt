/*
 * Extracts the last path segment or one query parameter from a URI, returning null when absent.
 */
package com.pg.victoria.model.common.extensions

import java.net.URI

fun URI.findLastPathSegment(): String? {
    return try {
        // Trailing slashes are trimmed, so "/a/b/" gives "b". A blank segment gives null, and so
        // does a null path, since its exception is caught.
        path.trimEnd('/').substringAfterLast('/').takeIf { !it.isBlank() }
    } catch (e: Throwable) {
        null
    }
}

fun URI.findParameterValue(parameterName: String): String? {
    val query = rawQuery ?: return null
    // The query stays percent-encoded. "a=1=2" maps a to "1", a bare "flag" maps to "", and the
    // first matching name wins.
    return query.split('&').map {
        val parts = it.split('=')
        (parts.firstOrNull() ?: "") to (parts.drop(1).firstOrNull() ?: "")
    }.firstOrNull { it.first == parameterName }?.second
}
