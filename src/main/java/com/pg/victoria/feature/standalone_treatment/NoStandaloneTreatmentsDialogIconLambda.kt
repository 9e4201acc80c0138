package com.pg.victoria.feature.standalone_treatment

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.pg.victoria.ui.theme.Dimens

/** The information icon of the no-treatments-selected dialog, centred horizontally. */
internal val NoStandaloneTreatmentsDialogIconLambda: @Composable ColumnScope.() -> Unit = {
    Icon(
        painterResource(com.pg.grooming.braun.ipl.R.drawable.ic_information),
        null,
        Modifier.size(Dimens.size72b).align(Alignment.CenterHorizontally)
    )
}
