// The TLS of the loopback stand-ins (CmsServer's asset files, DiscoveryServer), which stands for the hosts'
// certificates: the key and certificate of 127.0.0.1 (cms/loopback.p12) for their listeners, and this JVM's HTTPS
// clients made to trust that certificate as well as the system's authorities: HttpsURLConnection through its default
// socket factory, and clients that take the default trust store (OkHttp's, as the app's discovery client is) through
// the system property javax.net.ssl.trustStore.
package com.pg.victoria.stubs

import java.io.File
import java.security.KeyStore
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object LoopbackTls {
    private const val PASSWORD = "loopback"

    /** The listeners' context; its first use makes this JVM's clients trust it. */
    val context: SSLContext by lazy {
        val keyStore = KeyStore.getInstance("PKCS12").apply {
            LoopbackTls::class.java.getResourceAsStream("/cms/loopback.p12").use { load(it, PASSWORD.toCharArray()) }
        }
        val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keyStore, PASSWORD.toCharArray()) }
        val trustStore = KeyStore.getInstance(KeyStore.getDefaultType()).apply {
            load(null, null)
            trust(null).trustManagers.filterIsInstance<X509TrustManager>().first().acceptedIssuers
                .forEachIndexed { i, authority -> setCertificateEntry("system-$i", authority) }
            setCertificateEntry("loopback", keyStore.getCertificate("loopback"))
        }
        val file = File.createTempFile("loopback-trust", ".p12").apply { deleteOnExit() }
        file.outputStream().use { trustStore.store(it, PASSWORD.toCharArray()) }
        System.setProperty("javax.net.ssl.trustStore", file.path)
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD)
        SSLContext.getInstance("TLS").apply { init(keys.keyManagers, trust(trustStore).trustManagers, null) }
            .also { HttpsURLConnection.setDefaultSSLSocketFactory(it.socketFactory) }
    }

    private fun trust(keyStore: KeyStore?) =
        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(keyStore) }
}
