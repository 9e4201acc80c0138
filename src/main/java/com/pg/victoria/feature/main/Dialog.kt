/*
 * Closed set of two dialog outcomes, dismissed or confirmed, as singleton objects.
 */
package com.pg.victoria.feature.main

import com.pg.victoria.core.CoreBase

sealed class Dialog: CoreBase {
    object Dismissed : Dialog()
    object Confirmed : Dialog()
}
