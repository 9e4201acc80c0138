package com.pg.victoria.ui.common.icons

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.pg.grooming.braun.ipl.R

/**
 * The play-video icon of the top bar, decorative (its button carries the action).
 */
@Composable
fun PlayIcon() {
    Icon(painterResource(R.drawable.ic_play_video_rectangle), null, tint = MaterialTheme.colors.primary)
}
