/*
 * Header item of the standalone treatments lazy list, stored as a LazyItemScope extension so the
 * list can use it directly as an item. ComposableSingletons.StandaloneTreatmentsScreen exposes it
 * as lambda-2. A full-width, horizontally padded column stacks the icon, the title and the
 * message.
 */
package com.pg.victoria.feature.standalone_treatment

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import com.sydalio.android.stringResource
import com.pg.victoria.ui.common.components.TextNormal3
import com.pg.victoria.ui.common.components.TextHeader
import com.pg.victoria.ui.theme.Dimens

/** The list's header item: the information icon, the title and the message, centred. */
internal val StandaloneTreatmentsListItemLambda: @Composable LazyItemScope.() -> Unit = {
    Column(Modifier.fillMaxWidth().padding(horizontal = Dimens.size20d)) {
        // The null description marks the icon as decorative. The same drawable and size are used
        // for the dialog's icon. The align call works because the column provides ColumnScope.
        Icon(
            painterResource(com.pg.grooming.braun.ipl.R.drawable.ic_information),
            null,
            Modifier.size(Dimens.size72b).align(Alignment.CenterHorizontally)
        )
        // The top padding separates the title from the icon. Full width with centred text keeps
        // each wrapped line centred.
        TextHeader(
            stringResource(com.pg.grooming.braun.ipl.R.string.standalone_treatment_title),
            Modifier.fillMaxWidth().padding(top = Dimens.size12b),
            textAlign = TextAlign.Center
        )
        // A smaller top padding than the title's keeps the message closer to the title.
        TextNormal3(
            stringResource(com.pg.grooming.braun.ipl.R.string.standalone_treatment_message),
            Modifier.fillMaxWidth().padding(top = Dimens.size8b),
            textAlign = TextAlign.Center
        )
    }
}
