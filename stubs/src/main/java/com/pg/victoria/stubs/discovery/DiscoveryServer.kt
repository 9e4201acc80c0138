// Stand-in for the discovery API host and the root-CA download (lightyear's ApiClient and
// DiscoveryApi), on loopback over TLS (LoopbackTls). GET <base>app?countryCode=CC with a Bearer
// token answers the IoT environment of that country's region, or 404 for a country no region
// serves; GET <rootCaUrl> answers the root CA in PEM. The app reaches it through the system
// property discovery.baseUrl.
package com.pg.victoria.stubs.discovery

import com.pg.victoria.stubs.LoopbackTls
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import org.json.JSONObject
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID

class DiscoveryServer(
    private val graphQlUrl: String,
    private val rootCaPem: () -> String,
    /** Country code to the region that serves it; other countries are not supported. */
    private val regions: Map<String, String> = mapOf("US" to "us-east-1", "GB" to "eu-west-1", "SG" to "ap-southeast-1"),
    private val mqttPort: Int = 8883
) {
    private val server = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        .apply { httpsConfigurator = HttpsConfigurator(LoopbackTls.context) }
    private val host = server.address.address.hostAddress
    private val apiToken = UUID.randomUUID().toString()

    /** The discovery base URL, as the app's discovery.baseUrl setting takes it. */
    val baseUrl = "https://$host:${server.address.port}/api/v3/"

    init {
        server.createContext("/api/v3/app") { exchange -> exchange.use { answerEnvironment(it) } }
        server.createContext("/rootca/") { exchange -> exchange.use { respond(it, 200, rootCaPem(), "application/x-pem-file") } }
    }

    fun start() = server.start()

    fun stop() = server.stop(0)

    private fun answerEnvironment(exchange: HttpExchange) {
        val bearer = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
        if (exchange.requestMethod != "GET") return respond(exchange, 405, """{"message":"Method not allowed"}""")
        if (bearer.isNullOrEmpty()) return respond(exchange, 401, """{"message":"Unauthorized"}""")
        val country = exchange.requestURI.rawQuery.orEmpty().split('&')
            .map { it.split('=', limit = 2) }
            .firstOrNull { it[0] == "countryCode" }
            ?.getOrNull(1)?.let { URLDecoder.decode(it, "UTF-8") }.orEmpty().uppercase()
        val region = regions[country] ?: return respond(exchange, 404, """{"message":"Region not supported"}""")
        val poolId = "${region}_local"
        val environment = JSONObject()
            .put("apiToken", apiToken)
            .put("apiUrl", graphQlUrl)
            .put("appClientId", "local-client-$region")
            .put("appClientSecret", "")
            .put("appName", "victoria")
            .put("brandName", "local")
            .put("countryCode", country)
            .put("environment", "local")
            .put("identityPoolId", JSONObject.NULL)
            .put("mqttPort", mqttPort.toString())
            .put("mqttUrl", host)
            .put("region", region)
            .put("rootCaUrl", "https://$host:${server.address.port}/rootca/$poolId.pem")
            .put("userPoolId", poolId)
        respond(exchange, 200, environment.toString())
    }

    private fun respond(exchange: HttpExchange, status: Int, body: String, type: String = "application/json") {
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}
