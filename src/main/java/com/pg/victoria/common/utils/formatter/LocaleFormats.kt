package com.pg.victoria.common.utils.formatter

import android.icu.text.NumberFormat
import com.sydalio.android.Sydalio
import org.koin.core.component.KoinComponent
import java.util.Locale

object LocaleFormats: KoinComponent {
    const val DIGIT_LIMIT: Int = 8

    // The device locale is used only when its language is among Sydalio's languages; otherwise US.
    private val appLocale: Locale = run {
        // Only the language is matched, so the phone's region is kept.
        val phoneLocale = Locale.getDefault()
        // A null result counts as unsupported.
        val allLanguages = Sydalio.getLanguages()
        val supportedLocale = allLanguages?.contains(phoneLocale.language)
        if (supportedLocale == true) phoneLocale else Locale.US
    }

    /**
     * The locale is fixed when this object first loads. A later change to the device locale is not
     * picked up.
     */
    val formatters = DateFormatters(appLocale)
    val numberFormat = NumberFormat.getInstance(appLocale)
}
