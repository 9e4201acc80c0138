// Part of the localization SDK that the first commit lacks, written from its callers.
package com.sydalio.android

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext

/**
 * The SDK's entry points as the app calls them: string look-ups through its resolver (a, b with
 * the context the SDK keeps since the Application started it, c, d with any context, resources or
 * fragment), the inflation hook f and the context wrapper k.
 */
object c {
    fun a(@StringRes id: Int): String = SydalioHooks.getTranslation(id, null, 0)

    fun b(@StringRes id: Int, vararg formatArgs: Any?): String = SydalioHooks.getFormattedTranslation(id, formatArgs, null, 0)

    fun c(caller: Any?, @StringRes id: Int): String = SydalioHooks.getTranslationFor(caller, id)

    fun d(caller: Any?, @StringRes id: Int, formatArgs: Array<out Any?>): String =
        SydalioHooks.getFormattedTranslationFor(caller, id, *formatArgs)

    fun f(name: String, context: Context, attrs: AttributeSet) = SydalioHooks.applyInflater(name, context, attrs)

    fun k(base: Context?): Context? = base?.let { SydalioHooks.createHelper(it) }
}

@Composable
@ReadOnlyComposable
fun a(@StringRes id: Int): String = stringResource(id)

@Composable
@ReadOnlyComposable
fun b(@StringRes id: Int, vararg formatArgs: Any): String = stringResource(id, *formatArgs)

/** The text of a string resource as the SDK resolves it, read again when the configuration changes. */
@Composable
@ReadOnlyComposable
fun stringResource(@StringRes id: Int): String {
    LocalConfiguration.current
    return SydalioHooks.getTranslationFor(LocalContext.current, id)
}

@Composable
@ReadOnlyComposable
fun stringResource(@StringRes id: Int, vararg formatArgs: Any): String {
    LocalConfiguration.current
    return SydalioHooks.getFormattedTranslationFor(LocalContext.current, id, *formatArgs)
}
