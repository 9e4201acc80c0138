// Starts the stand-ins of the app's cloud hosts on loopback, once per class loader: the GraphQL backend
// (GraphQlBackend), the discovery API with the root-CA download (DiscoveryServer) and the user pool
// (LocalUserPool), and points the app at them through the system properties discovery.baseUrl and
// userpool.endpoint.
package com.pg.victoria.stubs

import com.pg.victoria.stubs.discovery.DiscoveryServer
import com.pg.victoria.stubs.graphql.GraphQlBackend
import com.pg.victoria.stubs.userpool.LocalUserPool

object LocalCloud {
    val backend: GraphQlBackend by lazy { GraphQlBackend().start() }

    val discovery: DiscoveryServer by lazy { DiscoveryServer(backend.url(), backend::rootCaPem).also { it.start() } }

    val userPool: LocalUserPool by lazy { LocalUserPool.getInstance().start() }

    /**
     * Starts the hosts unless they run already, and points the app at them; call it before the app
     * first reaches discovery. Each Robolectric sandbox (class loader) has its own hosts, so each call
     * points the settings at this one's again.
     */
    fun start(): LocalCloud = apply {
        System.setProperty("discovery.baseUrl", discovery.baseUrl)
        System.setProperty("userpool.endpoint", userPool.endpoint)
    }
}
