/*
 * Draws the progress graph for one area detail: a fixed column of axis labels on the left and,
 * beside it, a horizontally scrollable canvas with one marker per session and session numbers
 * underneath. SelectedAreaDetailGraph measures the width left beside the labels. It then asks
 * calculateSessionSpacing for the gap between sessions and calculateGraphWidth for the canvas
 * width. calculateAxisPoints turns each fraction in dataPercentage into canvas pixels.
 * getVerticalAxisItems picks the labels for the selected detail, and their count also sets how
 * many grid lines are drawn. HorizontalAxis rebuilds the same x offsets from the spacing, so its
 * numbers sit under the markers.
 */
package com.pg.victoria.feature.progress_tracker.area_details.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import com.pg.victoria.common.extensions.model.getHairDensityIconRes
import com.pg.victoria.common.extensions.model.getSmileyIconRes
import com.pg.victoria.common.extensions.model.modeDotsIconRes
import com.pg.victoria.feature.progress_tracker.area_details.AreaDetail
import com.pg.victoria.model.feature.treatment.EnergyLevel
import com.pg.victoria.model.feature.treatment.HairDensityIconSetType
import com.pg.victoria.model.feature.treatment.session_data.UserEvaluationRange
import com.pg.victoria.model.feature.user_settings.HairDensity
import com.pg.victoria.ui.common.components.FadeGradientHorizontal
import com.pg.victoria.ui.common.components.TextCaption1
import com.pg.victoria.ui.theme.areaDetailAccentMonthly
import com.pg.victoria.ui.theme.areaDetailAccentWeekly
import com.pg.victoria.ui.theme.textPrimary as primaryText
import com.pg.victoria.ui.theme.Dimens.size32b
import com.pg.victoria.ui.theme.textPrimaryLight
import com.pg.grooming.braun.ipl.R

/**
 * dataPercentage holds one entry per session as a fraction, where 0 lands on the bottom line and 1
 * on the top line; a null entry is a session without a value. timeGraduations is only read for
 * SESSION_TIME. The fill path uses first() and last() on the points, so at least one session is
 * expected.
 */
@Composable
fun SelectedAreaDetailGraph(
    selectedAreaDetail: AreaDetail,
    hairDensityIconSetType: HairDensityIconSetType,
    modifier: Modifier = Modifier,
    bgColor: Color,
    isWeeklySession: Boolean,
    dataPercentage: List<Float?>,
    timeGraduations: List<Int>
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
    ) {
        // The labels are built before the canvas because their count decides how many grid lines
        // it draws.
        val verticalAxisItems = getVerticalAxisItems(
            selectedAreaDetail = selectedAreaDetail,
            hairDensityIconSetType = hairDensityIconSetType,
            timeGraduations = timeGraduations
        )
        VerticalAxis(
            items = verticalAxisItems
        )

        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            // maxWidth here is the width left beside the vertical axis. Its dp value is the
            // visible width that the sessions are spread over when they fit.
            BoxWithConstraints() {
                val graphMaxWidth = this.maxWidth
                val density = LocalDensity.current

                // Both helpers work in plain dp floats. spacing is the gap between neighbouring
                // session centres. graphWidth equals graphMaxWidth when all sessions fit and is
                // wider otherwise, which is what makes the Box scroll.
                val horizontalSpacing = calculateSessionSpacing(
                    sessionCount = dataPercentage.size,
                    minGraphWidth = graphMaxWidth.value
                )

                val graphWidth = calculateGraphWidth(
                    sessionCount = dataPercentage.size,
                    spacing = horizontalSpacing,
                    minGraphWidth = graphMaxWidth.value
                )

                // Starting the scroll state at Int.MAX_VALUE opens the graph at its right end, so
                // the last sessions are visible first. The state clamps the value to the real
                // maximum.
                Box(
                    modifier = Modifier
                        .horizontalScroll(
                            rememberScrollState(Int.MAX_VALUE)
                        )
                ) {
                    Column {
                        // For n labels spread with SpaceBetween there are n - 1 equal intervals.
                        // For example, the six coverage labels from 100% to 0% give five
                        // intervals, each a fifth of the canvas height.
                        val graduationCountMinusOne = verticalAxisItems.size - 1

                        val accentColor = if (isWeeklySession) {
                            MaterialTheme.colors.areaDetailAccentWeekly
                        } else {
                            MaterialTheme.colors.areaDetailAccentMonthly
                        }

                        val graphColor = MaterialTheme.colors.primaryText
                        val gradientBgColor = accentColor.copy(alpha = 0.15f)

                        // The painter is remembered here in composition because the Canvas draw
                        // lambda is not composable and cannot create it.
                        val doesNotExistIcon = rememberVectorPainter(
                            image = ImageVector.vectorResource(id = R.drawable.ic_info)
                        )

                        // The vertical padding of smallSpacing is half the 2 * smallSpacing label
                        // box in VerticalAxis. This puts the top and bottom lines level with the
                        // centres of the first and last labels. weight(1f) leaves the rest of the
                        // column's height to HorizontalAxis.
                        Canvas(
                            modifier = Modifier
                                .padding(vertical = AreaDetailDimens.smallSpacing)
                                .weight(1f)
                                .width(width = graphWidth.dp)
                        ) {
                            val canvasHeight = size.height

                            drawLine(
                                color = graphColor,
                                start = Offset(x = 0f, y = 0f),
                                end = Offset(x = size.width, y = 0f),
                                strokeWidth = 1.dp.toPx()
                            )

                            drawLine(
                                color = graphColor,
                                start = Offset(x = 0f, y = canvasHeight),
                                end = Offset(x = size.width, y = canvasHeight),
                                strokeWidth = 1.dp.toPx()
                            )

                            // Only the inner lines are drawn here, because the top and bottom
                            // lines are drawn above. With fewer than three labels, including the
                            // empty list from the else branch of getVerticalAxisItems, the loop
                            // does not run.
                            for (i in 1 until graduationCountMinusOne) {
                                val yAxisPos =
                                    (canvasHeight / graduationCountMinusOne) * i
                                drawLine(
                                    color = graphColor,
                                    start = Offset(x = 0f, y = yAxisPos),
                                    end = Offset(x = size.width, y = yAxisPos),
                                    strokeWidth = 1.dp.toPx()
                                )
                            }

                            // density converts the dp offsets to pixels, because spacing is still
                            // in dp at this point.
                            val points = calculateAxisPoints(
                                data = dataPercentage,
                                graphUsableHeight = canvasHeight,
                                density = density,
                                spacing = horizontalSpacing
                            )

                            // The fill outline starts on the baseline under the first point and
                            // follows every point, dropping to the baseline where a value is null.
                            // It then returns along the baseline, so the shaded area sits under
                            // the curve.
                            val path = Path().apply {
                                moveTo(points.first().x, canvasHeight)

                                points.forEach {
                                    lineTo(it.x, it.y ?: canvasHeight * 1f)
                                }

                                lineTo(points.last().x, canvasHeight)
                                lineTo(points.first().x, canvasHeight)
                            }

                            drawPath(
                                path = path,
                                color = gradientBgColor
                            )

                            // previous is a var captured and reassigned inside the lambda, so
                            // Kotlin cannot smart-cast it; the !! calls below rely on the null
                            // checks just before them.
                            var previous: Marker? = null

                            points.forEach { current ->
                                if (previous != null) {
                                    // A segment is drawn only between two neighbouring sessions
                                    // that both have values. A null therefore leaves a gap in the
                                    // line, while the fill still dips to the baseline there.
                                    if (previous?.y != null && current.y != null) {
                                        drawLine(
                                            color = accentColor,
                                            start = Offset(x = previous!!.x, y = previous!!.y!!),
                                            end = Offset(x = current.x, y = current.y!!),
                                            strokeWidth = 2.dp.toPx()
                                        )
                                    }
                                }

                                if (current.y != null) {
                                    drawCircle(
                                        color = accentColor,
                                        center = Offset(x = current.x, y = current.y!!),
                                        radius = 6.dp.toPx()
                                    )
                                } else {
                                    // Sessions without a value get an icon centered on the baseline
                                    val markerSize = AreaDetailDimens.microSpacing.toPx()
                                    // The painter draws from its top-left corner, so the origin is
                                    // moved back by half the marker size on both axes.
                                    translate(
                                        left = current.x - markerSize / 2,
                                        top = canvasHeight * 1f - markerSize / 2
                                    ) {
                                        with(doesNotExistIcon) {
                                            draw(
                                                size = Size(
                                                    width = markerSize,
                                                    height = markerSize
                                                )
                                            )
                                        }
                                    }
                                }

                                previous = current
                            }
                        }

                        // It sits inside the same scrolling Column as the canvas, so the session
                        // numbers scroll with the graph.
                        HorizontalAxis(
                            sessionCount = dataPercentage.size,
                            minHorizontalSpacing = horizontalSpacing
                        )
                    }
                }
            }

            // It is drawn after the scrolling content in the same Box, so it lies over the left
            // edge of the graph and uses bgColor for its left side.
            FadeGradientHorizontal(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .fillMaxHeight(),
                width = 24.dp,
                leftColor = bgColor
            )
        }
    }
}

/**
 * Places the labels from top to bottom with SpaceBetween. The bottom padding of largeSpacing
 * equals the height of HorizontalAxis, so the labels span the same height as the padded canvas
 * beside them.
 */
@Composable
private fun VerticalAxis(
    items: List<@Composable () -> Unit>
) {
    Column(
        modifier = Modifier
            .padding(bottom = AreaDetailDimens.largeSpacing)
            .fillMaxHeight()
            .widthIn(min = 40.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        // Each label is centred in a box 2 * smallSpacing high, so its centre lies smallSpacing
        // from the box edge. This matches the canvas padding.
        val itemSize = AreaDetailDimens.smallSpacing.times(other = 2)
        items.forEach { item ->
            Box(
                modifier = Modifier
                    .height(height = itemSize)
                    .widthIn(min = itemSize),
                contentAlignment = Alignment.Center
            ) {
                item()
            }
        }
    }
}

/**
 * Numbers the sessions from 1 and centres each label at mediumSpacing + iconSize / 2 + index *
 * spacing, which are the same x offsets calculateAxisPoints gives the markers. The start padding
 * supplies mediumSpacing. Each label box is iconSize wide with its text centred, and each spacer
 * adds spacing minus that width.
 */
@Composable
private fun HorizontalAxis(
    sessionCount: Int,
    minHorizontalSpacing: Float
) {
    Row(
        modifier = Modifier
            .height(height = AreaDetailDimens.largeSpacing)
            .padding(start = AreaDetailDimens.mediumSpacing),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom
    ) {
        repeat(times = sessionCount) { index ->
            Box(
                modifier = Modifier.width(width = AreaDetailDimens.iconSize),
                contentAlignment = Alignment.Center
            ) {
                TextCaption1(
                    text = (index + 1).toString(),
                    color = MaterialTheme.colors.textPrimaryLight
                )
            }

            // No spacer follows the last label, so the row ends with the last label box.
            if (index < sessionCount - 1) {
                Spacer(
                    modifier = Modifier.width(
                        width = (
                                minHorizontalSpacing.dp - AreaDetailDimens.iconSize
                                )
                    )
                )
            }
        }
    }
}

/**
 * Returns one composable per graduation, top label first, for VerticalAxis to place. The lambdas
 * read the theme and resources only when VerticalAxis invokes them. Details without a branch below
 * give an empty list.
 */
@Composable
fun getVerticalAxisItems(
    selectedAreaDetail: AreaDetail,
    hairDensityIconSetType: HairDensityIconSetType,
    timeGraduations: List<Int>
): List<@Composable () -> Unit> {
    val items: MutableList<@Composable () -> Unit> = mutableListOf()

    when (selectedAreaDetail) {
        AreaDetail.HAIR_DENSITY -> {
            val graduations = HairDensity.valuesWithoutUndefined()

            for (graduation in graduations) {
                items.add {
                    Icon(
                        painter = painterResource(
                            id = graduation.getHairDensityIconRes(
                                group = hairDensityIconSetType
                            )
                        ),
                        contentDescription = null,
                        modifier = Modifier.size(size = size32b),
                        tint = MaterialTheme.colors.primary
                    )
                }
            }
        }
        AreaDetail.COVERAGE -> {
            // Gives six labels: 100, 80, 60, 40, 20 and 0 percent, from top to bottom.
            val range: IntProgression = 100 downTo 0 step 20
            for (graduation in range) {
                items.add {
                    TextCaption1(
                        text = "${graduation}%",
                        color = MaterialTheme.colors.textPrimaryLight
                    )
                }
            }
        }
        AreaDetail.SKIN_COMFORT, AreaDetail.DEVICE_USAGE -> {
            // The list is reversed, so the last value of the range is shown at the top of the
            // axis.
            val graduations = UserEvaluationRange.getValuesExceptSkipped().reversed()

            for (graduation in graduations) {
                items.add {
                    Icon(
                        painter = painterResource(id = graduation.getSmileyIconRes()),
                        contentDescription = null,
                        modifier = Modifier.size(size = size32b),
                        tint = MaterialTheme.colors.primary
                    )
                }
            }
        }
        AreaDetail.ENERGY_SETTING -> {
            val graduations = EnergyLevel.valuesExceptNotSet

            for (graduation in graduations) {
                items.add {
                    Icon(
                        painter = painterResource(id = graduation.modeDotsIconRes()),
                        contentDescription = null,
                        modifier = Modifier.height(height = 6.dp),
                        tint = MaterialTheme.colors.primary
                    )
                }
            }
        }
        AreaDetail.SESSION_TIME -> {
            timeGraduations.reversed().forEach { value ->
                items.add {
                    // value is divided by 60 to show minutes. For example, 120 gives "2" and 90
                    // gives "1,5", written with a comma as the decimal separator.
                    val timeInMinutes: String = if (value % 60 == 0) {
                        (value / 60).toString()
                    } else {
                        "${value / 60},5"
                    }

                    // The minutes string is inserted into the common_minutes_format resource
                    // string.
                    TextCaption1(
                        text = String.format(
                            stringResource(R.string.common_minutes_format),
                            timeInMinutes
                        ),
                        color = MaterialTheme.colors.textPrimaryLight
                    )
                }
            }
        }
        else -> {}
    }

    return items
}

/**
 * Builds one Marker per session in pixels. The first x is mediumSpacing + iconSize / 2, the centre
 * of the first HorizontalAxis label, and each later x adds spacing dp converted to px. y is (1 -
 * fraction) * height. For example, 0.75 on a 200 px canvas gives 50 px from the top. A null
 * fraction keeps y null.
 */
private fun calculateAxisPoints(
    data: List<Float?>,
    graphUsableHeight: Float,
    density: Density,
    spacing: Float
): List<Marker> {

    val points = mutableListOf<Marker>()

    data.forEachIndexed { index, percentage ->
        val xPos = if (index == 0) {
            with(density) {
                (AreaDetailDimens.mediumSpacing +
                        AreaDetailDimens.iconSize / 2)
                    .toPx()
            }
        } else {
            (points[index - 1].x) + with(density) { spacing.dp.toPx() }
        }

        val yPos = percentage?.let {
            (1 - percentage) * graphUsableHeight
        }

        points.add(Marker(x = xPos, y = yPos))
    }

    return points
}

/**
 * Returns the canvas width in dp. When the spacing is at most itemHeight, the width is
 * (sessionCount - 1) * spacing plus the offset before the first centre (mediumSpacing + iconSize /
 * 2) plus iconPadding after the last one. Otherwise minGraphWidth is used. With the spacing
 * calculateSessionSpacing solves for the fitting case, the first sum also equals minGraphWidth.
 */
private fun calculateGraphWidth(
    sessionCount: Int,
    spacing: Float,
    minGraphWidth: Float
): Float {
    return if (spacing.dp <= AreaDetailDimens.itemHeight) {
        spacing.times(other = sessionCount - 1) +
                AreaDetailDimens.mediumSpacing.value +
                AreaDetailDimens.iconSize.value / 2 +
                AreaDetailDimens.iconPadding.value
    } else {
        minGraphWidth
    }
}

/**
 * Picks the gap in dp between session centres. If sessionCount - 1 gaps of itemHeight, plus
 * mediumSpacing and iconPadding, would be wider than minGraphWidth, the gap is fixed at itemHeight
 * and the graph scrolls. Otherwise the width left after mediumSpacing, iconPadding and half an
 * icon is shared equally; five sessions, for example, split it into four gaps. The last centre
 * then lands exactly iconPadding before the right edge.
 */
private fun calculateSessionSpacing(sessionCount: Int, minGraphWidth: Float): Float {
    val dpFromAxisToPos1 = AreaDetailDimens.mediumSpacing.value +
            AreaDetailDimens.iconPadding.value
    val dpPerSession = AreaDetailDimens.itemHeight.value
    val sessionCountMinusOne = sessionCount.minus(
        other = 1
    )

    return if (dpFromAxisToPos1 + dpPerSession.times(other = sessionCountMinusOne) > minGraphWidth) {
        AreaDetailDimens.itemHeight.value
    } else {
        (minGraphWidth - AreaDetailDimens.mediumSpacing.value -
                AreaDetailDimens.iconPadding.value -
                AreaDetailDimens.iconSize.value / 2).div(other = sessionCountMinusOne)
    }
}
