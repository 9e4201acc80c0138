/*
 * Closed command hierarchy whose only case is the singleton Idle object.
 */
package com.pg.victoria.feature.main

import com.pg.victoria.core.CoreBase

sealed class MainCommand : CoreBase {
    object Idle : MainCommand()
}
