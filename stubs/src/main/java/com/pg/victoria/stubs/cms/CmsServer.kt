/*
 * Every reply is built from the one JSON file parsed at construction. Each API request is checked
 * in turn for the bearer token, the space and a known environment, then routed by its last path
 * segment. Sync replies turn the file's assets and entries into delivery-style objects, with each
 * field value held under the default locale only and asset fields turned into links.
 */
package com.pg.victoria.stubs.cms

import com.pg.victoria.stubs.LoopbackTls
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import java.net.InetSocketAddress
import java.net.URI

/**
 * Stand-in for the CMS host, which can't be reached here: the delivery API's locale, content-type
 * and sync calls, answered on loopback from the data file cms/content.json, and the
 * asset files of cms/files on a second, TLS listener (asset URLs are always https). It checks the
 * space, the environment and the access token as the real host does. The CMS client is pointed at
 * it by the system property "cms.endpoint"; [start] sets it and makes this JVM's HTTPS connections
 * trust the loopback certificate.
 */
class CmsServer(dataFile: String = "/cms/content.json") {
    private val data = Json.parseToJsonElement(resource(dataFile).decodeToString()).jsonObject
    private val defaultLocale = data.string("defaultLocale")
    private val updatedAt = data.string("updatedAt")
    private val api = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val files = HttpsServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    val endpoint: String get() = "http://127.0.0.1:${api.address.port}/"

    /** Sync tokens handed out so far; the data never changes, so a later sync gets no items. */
    private val syncTokens = mutableSetOf<String>()

    /** The endpoint another server had set before [start]: [stop] puts it back, so that server stays reachable. */
    private var previousEndpoint: String? = null

    fun start(): CmsServer {
        files.httpsConfigurator = HttpsConfigurator(LoopbackTls.context)
        files.createContext("/files/") { exchange ->
            val name = exchange.requestURI.path.removePrefix("/files/")
            val bytes = runCatching { resource("/cms/files/$name") }.getOrNull()
            if (bytes == null) exchange.reply(404, error("NotFound")) else exchange.reply(200, bytes, "application/octet-stream")
        }
        api.createContext("/spaces/") { exchange -> exchange.serveApi() }
        api.start()
        files.start()
        previousEndpoint = System.getProperty(ENDPOINT_PROPERTY)
        System.setProperty(ENDPOINT_PROPERTY, endpoint)
        return this
    }

    fun stop() {
        previousEndpoint?.let { System.setProperty(ENDPOINT_PROPERTY, it) } ?: System.clearProperty(ENDPOINT_PROPERTY)
        api.stop(0)
        files.stop(0)
    }

    private fun HttpExchange.serveApi() {
        // spaces/{space}/environments/{environment}/{type}
        val path = requestURI.path.trim('/').split('/')
        val query = URI(requestURI.toString()).rawQuery.orEmpty().split('&')
            .filter { it.contains('=') }.associate { it.substringBefore('=') to it.substringAfter('=') }
        when {
            requestHeaders.getFirst("Authorization") != "Bearer ${data.string("accessToken")}" ->
                reply(401, error("AccessTokenInvalid"))
            path.getOrNull(1) != data.string("space") -> reply(404, error("NotFound"))
            path.size != 5 || path[2] != "environments" ||
                    data.getValue("environments").jsonArray.none { it.jsonPrimitive.content == path[3] } ->
                reply(404, error("NotFound"))
            // Unlike the real host, collection replies ignore any skip, limit or filter in the
            // query and return every item at once, with total, skip and limit fixed by array().
            path[4] == "locales" -> reply(200, array(data.getValue("locales").jsonArray.map { locale(it.jsonPrimitive.content) }))
            path[4] == "content_types" -> reply(200, array(data.getValue("contentTypes").jsonObject.map { (id, fields) ->
                contentType(id, fields.jsonObject)
            }))
            path[4] == "sync" && query["initial"] == "true" -> reply(200, sync(path[3], initial = true))
            path[4] == "sync" && query["sync_token"] in syncTokens -> reply(200, sync(path[3], initial = false))
            path[4] == "sync" -> reply(400, error("BadRequest"))
            else -> reply(404, error("NotFound"))
        }
    }

    /**
     * Unlike the real sync, type filters are ignored and there is never a nextPageUrl. A sync from
     * any token handed out so far gets no items. Token numbers count up across all environments,
     * so the second sync served is numbered 2.
     */
    private fun sync(environment: String, initial: Boolean): JsonObject {
        val token = "${data.string("space")}-$environment-${syncTokens.size + 1}"
        syncTokens += token
        val items = if (!initial) emptyList() else
            data.getValue("assets").jsonObject.map { (id, asset) -> asset(id, asset.jsonObject) } +
                data.getValue("entries").jsonObject.map { (id, entry) -> entry(id, entry.jsonObject) }
        return buildJsonObject {
            putJsonObject("sys") { put("type", "Array") }
            put("items", JsonArray(items))
            put("nextSyncUrl", "${endpoint}spaces/${data.string("space")}/environments/$environment/sync?sync_token=$token")
        }
    }

    /**
     * Every object gets revision 1 and a createdAt equal to the file's updatedAt.
     */
    private fun sys(type: String, id: String, extra: JsonObject? = null) = buildJsonObject {
        put("type", type)
        put("id", id)
        put("createdAt", updatedAt)
        put("updatedAt", updatedAt)
        put("revision", 1)
        extra?.forEach { (key, value) -> put(key, value) }
    }

    private fun localized(value: JsonElement) = buildJsonObject { put(defaultLocale, value) }

    private fun link(type: String, id: String) = buildJsonObject {
        putJsonObject("sys") { put("type", "Link"); put("linkType", type); put("id", id) }
    }

    private fun asset(id: String, asset: JsonObject) = buildJsonObject {
        put("sys", sys("Asset", id))
        putJsonObject("fields") {
            put("title", localized(asset.getValue("title")))
            put("file", localized(buildJsonObject {
                put("url", "//127.0.0.1:${files.address.port}/files/${asset.string("file")}")
                put("fileName", asset.string("file"))
                put("contentType", asset.string("contentType"))
                putJsonObject("details") { put("size", resource("/cms/files/${asset.string("file")}").size) }
            }))
        }
    }

    private fun entry(id: String, entry: JsonObject) = buildJsonObject {
        val contentType = entry.string("contentType")
        val types = data.getValue("contentTypes").jsonObject.getValue(contentType).jsonObject
        put("sys", sys("Entry", id, buildJsonObject { put("contentType", link("ContentType", contentType)) }))
        putJsonObject("fields") {
            entry.getValue("fields").jsonObject.forEach { (field, value) ->
                put(field, localized(when (types[field]?.jsonPrimitive?.content) {
                    "Asset" -> link("Asset", value.jsonPrimitive.content)
                    "Assets" -> JsonArray(value.jsonArray.map { link("Asset", it.jsonPrimitive.content) })
                    else -> value
                }))
            }
        }
    }

    private fun contentType(id: String, fields: JsonObject) = buildJsonObject {
        put("sys", sys("ContentType", id))
        put("name", id)
        put("displayField", fields.keys.first())
        putJsonArray("fields") {
            fields.forEach { (field, type) ->
                add(buildJsonObject {
                    put("id", field)
                    put("name", field)
                    put("localized", true)
                    when (val kind = type.jsonPrimitive.content) {
                        "Asset" -> { put("type", "Link"); put("linkType", "Asset") }
                        "Assets" -> {
                            put("type", "Array")
                            putJsonObject("items") { put("type", "Link"); put("linkType", "Asset") }
                        }
                        else -> put("type", kind)
                    }
                })
            }
        }
    }

    /** Every locale falls back to the default one, so values given only in the default serve all. */
    private fun locale(code: String) = buildJsonObject {
        putJsonObject("sys") { put("type", "Locale"); put("id", code) }
        put("code", code)
        put("name", code)
        put("default", code == defaultLocale)
        put("fallbackCode", if (code == defaultLocale) null else defaultLocale)
    }

    private fun array(items: List<JsonObject>) = buildJsonObject {
        putJsonObject("sys") { put("type", "Array") }
        put("total", items.size)
        put("skip", 0)
        put("limit", 1000)
        put("items", JsonArray(items))
    }

    private fun error(id: String) = buildJsonObject {
        putJsonObject("sys") { put("type", "Error"); put("id", id) }
        put("message", id)
    }

    private fun HttpExchange.reply(status: Int, body: JsonObject) =
        reply(status, body.toString().encodeToByteArray(), "application/vnd.contentful.delivery.v1+json")

    private fun HttpExchange.reply(status: Int, body: ByteArray, contentType: String) {
        responseHeaders.add("Content-Type", contentType)
        sendResponseHeaders(status, body.size.toLong())
        responseBody.use { it.write(body) }
    }

    private fun JsonObject.string(key: String) = getValue(key).jsonPrimitive.content

    private fun resource(path: String): ByteArray =
        requireNotNull(CmsServer::class.java.getResourceAsStream(path)) { "missing $path" }.use { it.readBytes() }

    companion object {
        const val ENDPOINT_PROPERTY = "cms.endpoint"
    }
}
