/*
 * Extensions that set one key in an event's JSON content. a encodes value with the given strategy
 * through the default Json instance, then passes the element to b. b rebuilds the content with
 * that key and returns the same event, so calls can chain.
 */
package com.segment.analytics.kotlin.core.utilities

import com.segment.analytics.kotlin.core.BaseEvent

import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject

fun <T : Any> BaseEvent.a(
    key: String,
    value: T,
    serializationStrategy: SerializationStrategy<T>,
): BaseEvent = b(key, Json.encodeToJsonElement(serializationStrategy, value))

fun BaseEvent.b(
    key: String,
    jsonElement: JsonElement,
): BaseEvent {
    // Copies the current content and adds or replaces the given key
    val content = buildJsonObject {
        JsonUtils.g(this, this@b.e())
        put(key, jsonElement)
    }
    this.m(content)
    return this
}
