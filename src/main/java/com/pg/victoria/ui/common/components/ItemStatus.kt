/*
 * Defines three singleton item states; a when over them can be exhaustive.
 */
package com.pg.victoria.ui.common.components

sealed class ItemStatus {
    object IdleStatus : ItemStatus()
    object ActiveStatus : ItemStatus()
    object ClosedStatus : ItemStatus()
}
