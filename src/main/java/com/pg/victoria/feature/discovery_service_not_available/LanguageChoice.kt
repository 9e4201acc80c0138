/*
 * Models a language setting as either the system default or one fixed Locale.
 */
package com.pg.victoria.feature.discovery_service_not_available

import com.pg.victoria.core.CoreBase
import java.util.Locale

sealed class LanguageChoice : CoreBase {
    object SystemDefault : LanguageChoice()
    class SpecificLocale(val locale: Locale) : LanguageChoice()
}
