/*
 * Builds a new Json that keeps this instance's settings but also ignores unknown keys when
 * decoding.
 */
package com.pg.victoria.model.util

import kotlinx.serialization.json.Json

fun Json.ignoreUnknownKeys() = Json(this) {
    ignoreUnknownKeys = true
}
