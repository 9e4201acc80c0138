package com.pg.victoria.common.extensions

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

/**
 * The current language's text of the app string named by this key, or the key itself when the app
 * has no string of that name.
 */
@Composable
fun String.translation(): String {
    val context = LocalContext.current
    val id = context.resources.getIdentifier(this, "string", context.packageName)
    return if (id == 0) this else com.sydalio.android.c.a(id)
}
