/*
 * Maps each HeadType to its MountedHead; the when has no else branch, so a new HeadType must be
 * added here.
 */
package com.pg.victoria.model.util

import com.pg.victoria.model.feature.treatment.HeadType
import com.pg.victoria.model.feature.user_settings.MountedHead

fun HeadType.toMountedHead(): MountedHead = when(this){
    HeadType.NORMAL -> MountedHead.STANDARD_HEAD
    HeadType.PRECISION -> MountedHead.PRECISION_HEAD
    HeadType.WIDE -> MountedHead.LARGE_HEAD
}
