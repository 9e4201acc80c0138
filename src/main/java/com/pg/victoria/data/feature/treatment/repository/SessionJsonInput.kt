/*
 * Json builder block for session input that makes decoding fail on unknown keys.
 */
package com.pg.victoria.data.feature.treatment.repository

import kotlinx.serialization.json.JsonBuilder

internal val sessionJsonInput = fun JsonBuilder.() {
    ignoreUnknownKeys = false
}
