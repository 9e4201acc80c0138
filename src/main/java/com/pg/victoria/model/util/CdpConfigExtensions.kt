/*
 * Searches the CdpConfig values of every locale and returns the first opt whose optId matches the
 * id, or null if none does.
 */
package com.pg.victoria.model.util

import com.pg.victoria.model.analytics.segment.CdpConfig
import java.util.Locale

fun Map<Locale, CdpConfig>.getCdpConfigOpt(id: String): CdpConfig.Opt? {
    return this.values.firstNotNullOfOrNull { it.optIds.firstOrNull { it.optId == id }}
}
