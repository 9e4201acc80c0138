/*
 * URL-safe Base64 round-trip over UTF-8 bytes; malformed decoded bytes become U+FFFD instead of
 * throwing.
 */
package com.pg.victoria.common.extensions

import com.google.android.gms.common.util.Base64Utils

fun String.decodeUrlSafeBase64(): String = Base64Utils.decodeUrlSafe(this).decodeToString()

fun String.encodeUrlSafeBase64(): String = Base64Utils.encodeUrlSafe(this.encodeToByteArray())
