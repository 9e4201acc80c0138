/*
 * Renders the detail view for one treatment area's progress. AreaDetailsScreen collects the view
 * model's state and one-shot commands, and passes clicks back to it as events. AreaDetailsContent
 * shows either an empty placeholder or a column with a phase badge, a header for the selected
 * detail, a graph, an optional missing-data hint and a detail selector. On each recomposition the
 * session durations feed buildTimeGraduations, and those same steps feed both toChartValues and
 * the graph, so the axis and the plotted values agree. Back navigation runs only through the
 * command path, never directly from the back button.
 */
package com.pg.victoria.feature.progress_tracker.area_details

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.sydalio.android.c
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.collectCommand
import com.pg.victoria.common.extensions.collectViewState
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.common.extensions.model.getTitleRes
import com.pg.victoria.common.extensions.model.getTreatmentAreaResId
import com.pg.victoria.feature.progress_tracker.area_details.components.SelectedAreaDetailGraph
import com.pg.victoria.feature.progress_tracker.area_details.components.AreaDetailSelector
import com.pg.victoria.feature.progress_tracker.area_details.utils.buildTimeGraduations
import com.pg.victoria.feature.progress_tracker.area_details.utils.toChartValues
import com.pg.victoria.model.feature.treatment.TreatmentPhase
import com.pg.victoria.ui.common.components.BodyText
import com.pg.victoria.ui.common.components.LabelText
import com.pg.victoria.ui.common.components.TopAppBarWithTitleAndBackButton
import com.pg.victoria.ui.theme.Dimens.size24e as gapSpaceFixedBody
import com.pg.victoria.ui.theme.Dimens.size24 as iconSmall
import com.pg.victoria.ui.theme.Dimens.size16 as iconSmallest
import com.pg.victoria.ui.theme.Dimens.size12b as spacePadding0
import com.pg.victoria.ui.theme.Dimens.size8 as spacePadding1x
import com.pg.victoria.ui.theme.Dimens.size24 as spacePadding3x
import com.pg.victoria.ui.theme.Dimens.size4 as spacePaddingSmall
import com.pg.victoria.ui.theme.Dimens.size8b as spaceXs
import com.pg.victoria.ui.theme.accent as textAccent
import com.pg.victoria.ui.theme.textPrimary

/**
 * Entry point that connects the view model to the stateless content. Navigation leaves this
 * composable only through navBack.
 */
@Composable
fun AreaDetailsScreen(
    navBack: () -> Unit,
    viewModel: AreaDetailsViewModel
) {
    val command = viewModel.collectCommand()
    // Keyed on the collected command, so the effect reruns only when that value changes; a null
    // command means nothing is pending and does nothing.
    LaunchedEffect(command) {
        when (command) {
            AreaDetailsViewModel.ViewEvent.ContentEvent.DismissEvent -> navBack()
            null -> Unit
        }
    }

    // The back button sends ClosedEvent to the view model instead of calling navBack, so leaving
    // the screen waits for a DismissEvent command to arrive in the effect above.
    AreaDetailsContent(
        viewState = viewModel.collectViewState(),
        onBackClicked = { viewModel.sendEvent(AreaDetailEvent.ClosedEvent) },
        onAreaDetailItemClicked = { viewModel.sendEvent(AreaDetailEvent.SelectedAreaDetailEvent(it)) }
    )
}

@Composable
private fun AreaDetailsContent(
    viewState: AreaDetailsViewModel.State,
    onBackClicked: () -> Unit,
    onAreaDetailItemClicked: (AreaDetail) -> Unit,
) {
    // Read once so the scaffold and the graph draw on the same background colour.
    val bgColor = MaterialTheme.colors.background
    Scaffold(
        topBar = {
            TopAppBarWithTitleAndBackButton(
                title = c.a(viewState.bodyPart.getTreatmentAreaResId()),
                onBackClicked = onBackClicked
            )
        },
        backgroundColor = bgColor
    ) { innerPadding ->
        if (viewState.isSessionListEmpty) {
            // Passing innerPadding keeps the placeholder below the top bar when there are no
            // sessions.
            NoDataAvailable(modifier = Modifier.padding(innerPadding))
        } else {
            Column {
                // Pill-shaped badge: RoundedCornerShape(50) rounds each corner by 50 percent of
                // the size. The surface colour is drawn at half alpha.
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(innerPadding)
                        .padding(vertical = spacePadding1x)
                        .clip(RoundedCornerShape(50))
                        .background(MaterialTheme.colors.surface.copy(alpha = 0.5f))
                ) {
                    // The phase follows isWeeklySession. For example, true gives the STARTUP title
                    // in the accent colour, and false gives the MAINTENANCE title in the primary
                    // text colour. The selector below also receives the same flag.
                    BodyText(
                        modifier = Modifier.padding(
                            horizontal = spacePadding0,
                            vertical = spacePaddingSmall
                        ),
                        text = c.b(
                            R.string.treatment_phase_suffix,
                            c.a(
                                if (viewState.isWeeklySession) {
                                    TreatmentPhase.STARTUP.getTitleRes()
                                } else {
                                    TreatmentPhase.MAINTENANCE.getTitleRes()
                                }
                            )
                        ),
                        isBold = true,
                        color = if (viewState.isWeeklySession) {
                            MaterialTheme.colors.textAccent
                        } else {
                            MaterialTheme.colors.textPrimary
                        }
                    )
                }

                Row(
                    modifier = Modifier
                        .padding(horizontal = gapSpaceFixedBody),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The icon, description and label all come from the selected AreaDetail. The
                    // content description uses the enum constant's name as it stands.
                    Icon(
                        modifier = Modifier
                            .padding(all = spacePaddingSmall)
                            .size(iconSmall),
                        painter = painterResource(id = viewState.selectedAreaDetail.drawableRes),
                        contentDescription = viewState.selectedAreaDetail.name,
                        tint = MaterialTheme.colors.onBackground
                    )
                    LabelText(
                        modifier = Modifier.padding(start = spacePadding1x),
                        text = c.a(viewState.selectedAreaDetail.stringRes),
                        isBold = true,
                        textAlign = TextAlign.Start
                    )
                }
                Spacer(modifier = Modifier.height(spaceXs))

                // Area Detail graph
                val durations = viewState.completedSessionPairs.map { it.second?.sessionDuration }.filterNotNull()
                // Durations come from the second element of each completed pair, with nulls
                // dropped. For example, with three pairs where one has a null second, two
                // durations are passed here, but all three pairs still go to toChartValues.
                val sessionSteps = buildTimeGraduations(durations)
                // Built from the full pair list, not only the non-null durations, so the result
                // can hold null entries; the hint row below checks for them.
                val sessionIntensityList = toChartValues(
                    viewState.completedSessionPairs,
                    viewState.selectedAreaDetail,
                    sessionSteps
                )
                // weight(1F) gives the graph all the height left after the fixed rows and spacers.
                // timeGraduations must be the same sessionSteps used to build dataPercentage.
                SelectedAreaDetailGraph(
                    selectedAreaDetail = viewState.selectedAreaDetail,
                    hairDensityIconSetType = viewState.hairDensityIconSetType,
                    modifier = Modifier
                        .padding(horizontal = gapSpaceFixedBody)
                        .fillMaxSize()
                        .weight(1F),
                    bgColor = bgColor,
                    isWeeklySession = viewState.isWeeklySession,
                    dataPercentage = sessionIntensityList,
                    timeGraduations = sessionSteps
                )
                Spacer(modifier = Modifier.height(spaceXs))
                // The minimum height keeps space for the hint row even when it is empty, so the
                // selector stays in place whether or not the hint appears.
                Row(
                    modifier = Modifier
                        .heightIn(min = 16.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center
                ) {
                    // The info icon and text appear only when at least one chart value is null,
                    // meaning some session had no value for the selected detail.
                    if (sessionIntensityList.contains(null)) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_info),
                            contentDescription = null,
                            modifier = Modifier.size(iconSmallest)
                        )
                        BodyText(
                            text = c.a(R.string.area_details_no_session_data_info),
                            modifier = Modifier.padding(start = spacePadding1x)
                        )
                    }
                }
                Spacer(modifier = Modifier.height(spaceXs))
                AreaDetailSelector(
                    modifier = Modifier
                        .padding(bottom = gapSpaceFixedBody),
                    areas = AreaDetail.values().toMutableList().apply {
                        if (!viewState.coverageVisibility) {
                            remove(AreaDetail.COVERAGE)
                        }
                    },
                    selectedItem = viewState.selectedAreaDetail,
                    isWeeklySession = viewState.isWeeklySession,
                    onItemClicked = onAreaDetailItemClicked
                )
            }
        }
    }
}

/**
 * Fills the space it is given and centres the placeholder image and message, both vertically and
 * horizontally.
 */
@Composable
private fun NoDataAvailable(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Image(
            painter = painterResource(id = R.drawable.graph_placeholder),
            contentDescription = null
        )
        Spacer(modifier = Modifier.height(spaceXs))
        BodyText(
            modifier = Modifier
                .padding(horizontal = spacePadding3x),
            text = c.a(R.string.area_details_empty),
            textAlign = TextAlign.Center
        )
    }
}
