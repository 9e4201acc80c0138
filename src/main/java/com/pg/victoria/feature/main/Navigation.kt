/*
 * Closed navigation hierarchy holding one case, the singleton Back object.
 */
package com.pg.victoria.feature.main

import com.pg.victoria.core.CoreBase

sealed class Navigation: CoreBase {
    object Back : Navigation()
}
