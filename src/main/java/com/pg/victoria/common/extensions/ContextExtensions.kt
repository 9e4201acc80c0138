/*
 * Context extensions that query system services, open system settings, email and store screens
 * through intents, load a locale list from a raw JSON resource and build a Media3 renderers
 * factory. The functions share no state and need no call order; the launchers call startActivity
 * directly, so an ActivityNotFoundException for a missing handler reaches the caller.
 */
package com.pg.victoria.common.extensions

import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.RenderersFactory
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.accessibility.AccessibilityManager
import androidx.annotation.StringRes
import androidx.core.content.FileProvider
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import com.pg.victoria.model.util.getRecommended
import com.pg.victoria.notification.NotificationHelper
import kotlinx.serialization.json.Json
import java.io.File
import java.util.Locale

fun Context.areNotificationsEnabled(): Boolean {
    // The !! throws a NullPointerException if the service lookup returns null, instead of
    // returning false.
    return this.getSystemService(NotificationManager::class.java)!!.areNotificationsEnabled()
}

/**
 * Sends ACTION_SEND (ACTION_SEND_MULTIPLE for more than one attachment) so extras and attachments
 * travel with it, while the selector below limits the chooser to apps that handle mailto:.
 */
fun Context.sendEmail(address: String = "", subject: String = "", message: String = "", attachments: Array<File> = emptyArray()) {
    val intent = Intent(Intent.ACTION_SENDTO)
    intent.data = Uri.parse("mailto:")
    val mIntent = Intent(if (attachments.size > 1) Intent.ACTION_SEND_MULTIPLE else Intent.ACTION_SEND)
    mIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(address))
    mIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
    mIntent.putExtra(Intent.EXTRA_TEXT, message)
    mIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    // getUriForFile throws IllegalArgumentException for a file outside the paths configured for
    // this authority; the read-grant flag lets the receiving app open these content URIs.
    val uris = attachments.map { FileProvider.getUriForFile(applicationContext, "com.pg.grooming.braun.ipl.provider", it) }
    if (uris.size > 1) {
        mIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris))
    } else {
        // With zero attachments no stream extra is added; with exactly one, forEach puts a single
        // Uri.
        uris.forEach { mIntent.putExtra(Intent.EXTRA_STREAM, it) }
    }
    mIntent.selector = intent
    startActivity(Intent.createChooser(mIntent, null))
}

fun Context.getNotificationManager(): NotificationManager =
    getSystemService(NotificationManager::class.java)!!

fun Context.getRecommendedLocale(default: Locale, resource: Int, transform: String.() -> Locale): Locale {
    // The resource must hold a JSON array of strings, or decodeFromString throws; use closes the
    // reader even on failure.
    val jsonString = resources.openRawResource(resource).bufferedReader().use { it.readText() }
    val jsonList = Json.decodeFromString<List<String>>(jsonString)
    // The caller's transform turns each string into a Locale, and that list plus the default go to
    // getRecommended.
    return jsonList.map { transform(it) }.getRecommended(default)
}

/**
 * Returns a factory, not a player; decoder fallback lets Media3 try a lower-priority decoder when
 * the preferred one fails to initialise.
 */
@OptIn(UnstableApi::class)
fun Context.createPlayerWithDecoderFallback(): RenderersFactory = DefaultRenderersFactory(this)
    .setEnableDecoderFallback(true)


fun Context.getFormattedStringLowercased(@StringRes resId: Int, params: Array<Int>?): String {
    return com.sydalio.android.c.d(
        this, resId,
        params?.map {
            com.sydalio.android.c.c(this, it).lowercase(Locale.ROOT)
        }?.toTypedArray() ?: arrayOf()
    )
}

fun Context.isScreenReaderActive(): Boolean {
    val am = getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
    // Both flags are required, so an enabled accessibility service without touch exploration does
    // not count.
    return am.isEnabled && am.isTouchExplorationEnabled
}

fun Context.openAppLocaleSettings() {
    // Below API 33 nothing happens; FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity
    // context.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        val intent = Intent(Settings.ACTION_APP_LOCALE_SETTINGS, Uri.fromParts("package", packageName, null))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }
}

fun Context.openNotificationSettings() {
    val intent = Intent()
    if (NotificationHelper.supportsNotificationChannels()) {
        intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
    } else {
        // Path for devices without channels: the raw action string with app_package and app_uid
        // extras instead of EXTRA_APP_PACKAGE.
        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
        intent.putExtra("app_package", packageName)
        intent.putExtra("app_uid", applicationInfo.uid)
    }
    startActivity(intent)
}

fun Context.openPlayStoreListing(applicationId: String) {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.data = Uri.parse("https://play.google.com/store/apps/details?id=$applicationId")
    // setPackage limits the intent to the Play Store app, so without it startActivity throws
    // instead of opening a browser.
    intent.setPackage("com.android.vending")
    startActivity(intent)
}

fun Context.openLocationSettings() = this.startActivity(
    Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
)

fun Context.openAppDetailsSettings() = this.startActivity(
    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)).apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
)
