/*
 * Exercises the Sydalio SDK under Robolectric: its state after application start, string look-up
 * with fallbacks, menu XML parsing, metadata parsing from assets, and how ApiClient reports a
 * cut-short response. Most tests build their inputs inline, such as an XML string, a zip packed as
 * an APK or a one-shot loopback HTTP server, and inspect what the SDK returns or reports to a
 * listener.
 */
package com.sydalio.android

import android.content.Context
import android.content.ContextWrapper
import android.content.res.AssetManager
import android.os.Handler
import android.os.Looper
import android.util.Xml
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.io.StringReader
import java.net.InetAddress
import java.net.ServerSocket
import java.lang.reflect.Proxy
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.concurrent.thread

/** J01/B13: the SDK's Application base starts it, and look-ups come from the app's own strings. */
@RunWith(RobolectricTestRunner::class)
@Config(application = i::class)
class LocalizationSdkTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun appStartServesTheAppsStringsThroughTheSdk() {
        // Initialization has already happened by the time the test runs, with no call to init
        // here.
        assertTrue(LocalizationManager.getInstance().isInitialized)
        val expected = context.getString(R.string.ID_SYDALIO_TITLE_ERROR)
        assertEquals(expected, c.a(R.string.ID_SYDALIO_TITLE_ERROR))
        assertEquals(expected, c.c(context, R.string.ID_SYDALIO_TITLE_ERROR))
        val wrapped = c.k(context)!!
        assertTrue(wrapped is SydalioContextWrapper)
        assertEquals(expected, wrapped.getString(R.string.ID_SYDALIO_TITLE_ERROR))
    }

    @Test
    fun missingKeyFallsBackToTheDefaultThenToTheKey() {
        val resolver = LocalizationManager.getInstance().stringResolver
        assertEquals("Fallback", resolver.getStringByKey(context, "no_such_key", "Fallback"))
        // The order is the resolved string, then the given default, then the key itself when the
        // default is null.
        assertEquals("no_such_key", resolver.getStringByKey(context, "no_such_key", null))
        assertEquals(context.getString(R.string.ID_SYDALIO_TITLE_ERROR), resolver.getStringByKey(context, "ID_SYDALIO_TITLE_ERROR", "Fallback"))
    }

    @Test
    fun menuTitleRefersToAnIdThatComesAfterIt() {
        val parser = Xml.newPullParser()
        // The dollar escape leaves a literal $id in the title, pointing at the id attribute that
        // follows it in the element.
        parser.setInput(StringReader("""<Menu title="${'$'}id" id="action_save" layoutName="main"/>"""))
        parser.nextTag()
        assertEquals("action_save", MenuItemModel(parser).title)
    }

    @Test
    fun twoReferenceStringsBlocksOfOneLanguageKeepBothStrings() {
        val xml = """<SydalioMeta><ReferenceStrings lang="de"><ReferenceString key="a">Eins</ReferenceString></ReferenceStrings>""" +
            """<ReferenceStrings lang="de"><ReferenceString key="b">Zwei</ReferenceString></ReferenceStrings></SydalioMeta>"""
        val apk = File.createTempFile("meta", ".apk").apply { deleteOnExit() }
        ZipOutputStream(apk.outputStream()).use { zip ->
            zip.putNextEntry(ZipEntry("assets/sydalio_meta.xml"))
            zip.write(xml.toByteArray())
            zip.closeEntry()
        }
        // AssetManager's no-argument constructor and addAssetPath are reached by reflection,
        // giving an asset source that holds only the temporary zip.
        val assets = AssetManager::class.java.getDeclaredConstructor().newInstance()
        AssetManager::class.java.getMethod("addAssetPath", String::class.java).invoke(assets, apk.path)
        val meta = SydalioMeta()
        // The wrapper hands the SDK that asset manager in place of the app's own.
        meta.parseMetaFile(object : ContextWrapper(context) { override fun getAssets() = assets }, "sydalio_meta.xml", true)
        assertEquals("Eins", meta.getReferenceString("de", "a", "en"))
        // Both keys resolve, so the second block for de adds to the first one instead of replacing
        // it.
        assertEquals("Zwei", meta.getReferenceString("de", "b", "en"))
    }

    @Test
    fun aConnectionLostAfterTheOkStatusIsReportedAsUnknown() {
        // Port 0 takes any free port; the server is bound to loopback with a backlog of one.
        val server = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
        thread {
            server.accept().use { socket ->
                socket.getInputStream().read(ByteArray(65536))
                // The headers promise a 100-byte gzip body but none is written, and leaving use
                // closes the socket, so the connection ends right after the 200 status.
                socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Encoding: gzip\r\nContent-Length: 100\r\n\r\n".toByteArray())
            }
        }
        val statuses = mutableListOf<RequestStatus>()
        val request = ProjectRequest("p1", "0", null, "http://${server.inetAddress.hostAddress}:${server.localPort}", HashMap(), HttpMethod.GET, null)
        request.listener = object : BaseEvent2.EventListener {
            override fun onRequest(request: RequestStatus) { statuses += request }
            override fun onResponse(reader: com.sydalio.android.util.ResponseReader) {}
        }
        // Every SdkConfig method called through the proxy answers "1".
        val config = Proxy.newProxyInstance(SdkConfig::class.java.classLoader, arrayOf(SdkConfig::class.java)) { _, _, _ -> "1" } as SdkConfig
        ApiClient(Handler(Looper.getMainLooper()), UpdateSettings(), config, null).send(request)
        server.close()
        // The assertion follows send directly, so send must have reported the status by the time
        // it returns; exactly one UNKNOWN is expected.
        assertEquals(listOf(RequestStatus.UNKNOWN), statuses)
    }
}
