/*
 * Maps a mounted head setting to its treatment head type, returning null when no head is mounted
 * or the head is unknown.
 */
package com.pg.victoria.model.util

import com.pg.victoria.model.feature.treatment.HeadType
import com.pg.victoria.model.feature.user_settings.MountedHead

fun MountedHead.toHead(): HeadType? = when (this) {
    MountedHead.NO_HEAD, MountedHead.UNKNOWN -> null
    MountedHead.STANDARD_HEAD -> HeadType.NORMAL
    MountedHead.PRECISION_HEAD -> HeadType.PRECISION
    MountedHead.LARGE_HEAD -> HeadType.WIDE
}
