package com.pg.victoria.feature.standalone_treatment

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.sydalio.android.stringResource
import com.pg.victoria.ui.theme.Dimens

/**
 * Unlike the information icons, this icon passes the action_close string rather than null as its
 * content description.
 */
internal val StandaloneTreatmentsCloseIconLambda: @Composable () -> Unit = {
    Icon(
        painterResource(com.pg.grooming.braun.ipl.R.drawable.ic_cancel_thin),
        stringResource(com.pg.grooming.braun.ipl.R.string.action_close),
        Modifier.size(Dimens.size24f),
        MaterialTheme.colors.onSurface
    )
}
