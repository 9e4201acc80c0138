package com.pg.victoria.start

import android.content.Context
import com.google.mlkit.vision.codescanner.GmsBarcodeScanner
import com.pg.victoria.ble.standin.StandInIplDevice
import com.pg.victoria.ble.standin.StandInRxBleClient
import com.pg.victoria.stubs.LocalCloud
import com.pg.victoria.stubs.cms.CmsServer
import com.pg.victoria.stubs.codescanner.StandInBarcodeScanner
import com.pg.victoria.stubs.consent.ConsentCdn
import com.pg.victoria.stubs.keystore.AndroidKeyStoreStandIn
import com.polidea.rxandroidble2.RxBleClient
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module

/**
 * The hosts the app reaches, as stand-ins on loopback (cloud, CMS, consent CDN) and the Android
 * Keystore, started before VictoriaApp; and the phone's BLE radio and camera, handed to the app in
 * place of the ones it creates, once VictoriaApp has started Koin.
 */
internal object StandIns {
    private val hosts by lazy {
        AndroidKeyStoreStandIn.install()
        CmsServer().start()
        ConsentCdn().apply {
            // The consent domain the app asks for (common/extensions/OneTrustExtensions.kt), with no groups yet.
            publish("YOUR_ONETRUST_DOMAIN_IDENTIFIER", """{"groups":[],"sdks":[]}""")
            start()
            System.setProperty("lansano.cdn.url", baseUrl)
        }
    }

    /** LocalCloud's hosts are this sandbox's own: each start points the app at them again. */
    fun startHosts() = hosts.also { LocalCloud.start() }

    fun bindDevices(context: Context, device: StandInIplDevice = StandInIplDevice()) = loadKoinModules(module {
        single<RxBleClient> { StandInRxBleClient(context, device) }
        single<GmsBarcodeScanner> { StandInBarcodeScanner() }
    })
}
