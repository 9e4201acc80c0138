// Starts the stand-ins of the app's cloud hosts on loopback, once per JVM: the GraphQL backend
// (GraphQlBackend) and the discovery API with the root-CA download (DiscoveryServer), and points
// the app's discovery base URL at them through the system property discovery.baseUrl. The user
// pool (LocalUserPool) needs no start: the app initializes it.
package com.pg.victoria.stubs

import com.pg.victoria.stubs.discovery.DiscoveryServer
import com.pg.victoria.stubs.graphql.GraphQlBackend

object LocalCloud {
    val backend: GraphQlBackend by lazy { GraphQlBackend().start() }

    val discovery: DiscoveryServer by lazy {
        DiscoveryServer(backend.url(), backend::rootCaPem).also {
            it.start()
            System.setProperty("discovery.baseUrl", it.baseUrl)
        }
    }

    /** Starts both hosts unless they run already; call it before the app first reaches discovery. */
    fun start(): LocalCloud = apply { discovery }
}
