/*
 * Events the FAQ screen sends to its view model; BackPressed is the only one.
 */
package com.pg.victoria.feature.settings.faq

import com.pg.victoria.core.CoreBase

sealed class FaqEvent : CoreBase {
    object BackPressed : FaqEvent()
}
