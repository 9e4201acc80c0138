/*
 * Declares a contract for types that report an integer count through getCount.
 */
package com.pg.victoria.ui.common.components

interface CountProvider {
    fun getCount(): Int
}
