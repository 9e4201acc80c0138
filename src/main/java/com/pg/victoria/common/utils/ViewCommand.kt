/*
 * Closed set of three argument-free commands: Dismiss, Refresh and Retry.
 */
package com.pg.victoria.common.utils

sealed class ViewCommand {
    object Dismiss : ViewCommand()
    object Refresh : ViewCommand()
    object Retry : ViewCommand()
}
