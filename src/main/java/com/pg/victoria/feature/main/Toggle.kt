/*
 * Two-state sealed switch; Off and On are classes, so their instances compare by identity.
 */
package com.pg.victoria.feature.main

import com.pg.victoria.core.CoreContract

sealed class Toggle : CoreContract {
    class Off: Toggle()
    class On: Toggle()
}
