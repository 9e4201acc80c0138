/*
 * Defines Dismiss, the only event the force update screen sends.
 */
package com.pg.victoria.feature.force_update

import com.pg.victoria.core.CoreBase

sealed class ForceUpdateEvent : CoreBase {
    object Dismiss : ForceUpdateEvent()
}
