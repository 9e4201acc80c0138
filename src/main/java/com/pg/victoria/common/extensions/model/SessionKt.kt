package com.pg.victoria.common.extensions.model

import androidx.annotation.DrawableRes
import androidx.annotation.FloatRange
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.pg.victoria.model.feature.treatment.session_data.SessionStatusInfo

/**
 * This file stores all [SessionData] and [SessionStatusInfo] extensions
 */

@FloatRange(from = 0.0, to = 1.0)
fun SessionStatusInfo.getStatusAlpha() = when (this) {
    // ReadyToStart and Edit share one alpha and only Done differs.
    SessionStatusInfo.ReadyToStart -> 1f
    SessionStatusInfo.Edit -> 1f
    SessionStatusInfo.Done -> 0.5f
}

@FloatRange(from = 0.0, to = 1.0)
fun SessionStatusInfo.getStatusLabelAlpha() = when (this) {
    SessionStatusInfo.ReadyToStart -> 1f
    SessionStatusInfo.Edit -> 1f
    // Done uses a different value here than in getStatusAlpha, so the label and the item fade
    // separately.
    SessionStatusInfo.Done -> 0.6f
}

@DrawableRes
fun SessionStatusInfo.getStatusIconRes() = when (this) {
    SessionStatusInfo.ReadyToStart -> R.drawable.ic_treatment_item_start
    SessionStatusInfo.Edit -> R.drawable.ic_treatment_item_edit
    SessionStatusInfo.Done -> R.drawable.ic_check
}

fun SessionData.isReadyToStart(): Boolean = statusInfo() == SessionStatusInfo.ReadyToStart
