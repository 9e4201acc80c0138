/*
 * Row-scope composable for the overview top bar that adds the play-video icon, padded at its end,
 * on non-first sessions.
 */
package com.pg.victoria.feature.first_treatment.overview

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pg.victoria.ui.common.components.PlayTopBarIcon
import com.pg.victoria.ui.theme.Dimens

/** The overview top bar's action: the play-video icon. */
@Composable
internal fun RowScope.addPlayVideoAction(
    viewState: OverviewViewModel.ViewState,
    onPlayVideoClicked: () -> Unit,
) {
    // In a first session nothing is emitted, so the row gets no action, the same condition under
    // which density analytics are skipped.
    if (!viewState.sessionData.isFirst) {
        PlayTopBarIcon(
            modifier = Modifier.padding(end = Dimens.size20d),
            onPlayVideoClicked = onPlayVideoClicked
        )
    }
}
