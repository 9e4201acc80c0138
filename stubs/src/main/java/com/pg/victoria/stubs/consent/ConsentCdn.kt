// Stand-in for the consent SDK's CDN host (OTPublishersHeadlessSDK.startSDK), on loopback. It keeps
// the consent data published per domain id and answers GET /<domainId> with it, or 404 for a
// domain it does not hold. The SDK reaches it through the system property lansano.cdn.url.
package com.pg.victoria.stubs.consent

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap

class ConsentCdn {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val domains = ConcurrentHashMap<String, String>()

    /** The base URL, as the SDK's lansano.cdn.url setting takes it. */
    val baseUrl = "http://${server.address.address.hostAddress}:${server.address.port}"

    init {
        server.createContext("/") { exchange ->
            exchange.use {
                val domainId = URLDecoder.decode(it.requestURI.path.removePrefix("/"), "UTF-8")
                val data = domains[domainId]
                val (code, body) = when {
                    it.requestMethod != "GET" -> 405 to """{"message":"Method not allowed"}"""
                    data == null -> 404 to """{"message":"Unknown domain"}"""
                    else -> 200 to data
                }
                val bytes = body.toByteArray()
                it.responseHeaders.add("Content-Type", "application/json")
                it.sendResponseHeaders(code, bytes.size.toLong())
                it.responseBody.write(bytes)
            }
        }
    }

    /** Publishes (or replaces) a domain's consent data, a JSON object of "groups" and "sdks". */
    fun publish(domainId: String, json: String) {
        domains[domainId] = json
    }

    fun start() = server.start()

    fun stop() = server.stop(0)
}
