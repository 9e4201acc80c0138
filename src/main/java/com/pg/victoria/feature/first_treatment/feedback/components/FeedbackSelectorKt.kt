/*
 * Renders a row of rating options over a thin connecting line, with a caption row beneath, and
 * reports taps through onSelectedType without storing the selection itself. The caller passes
 * selectedRange and must pass the new value back after a tap for the highlight to move. The only
 * internal state is the measured size of the option strip: onSizeChanged writes it after layout,
 * and it is then read to set the connecting line's inset and the tap ripple radius. The option
 * strip and the caption row both split their width evenly by weight over the same options list, so
 * each caption sits under its option.
 */
package com.pg.victoria.feature.first_treatment.feedback.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.pg.victoria.common.extensions.model.getEvaluationTextRes
import com.pg.victoria.common.extensions.model.getSmileyIconRes
import com.pg.victoria.model.feature.treatment.session_data.UserEvaluationRange
import com.pg.victoria.model.feature.treatment.session_data.UserEvaluationType
import com.pg.victoria.ui.common.components.TextCaption1
import com.pg.victoria.ui.common.components.TextOvalCaption1
import com.pg.victoria.ui.theme.Dimens
import com.pg.victoria.ui.theme.selectedIndicator

/**
 * Options appear in list order, and userEvaluationType chooses which text resource each range uses
 * for its label.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun FeedbackSelector(
    options: List<UserEvaluationRange>,
    userEvaluationType: UserEvaluationType,
    selectedRange: UserEvaluationRange,
    onSelectedType: (UserEvaluationRange) -> Unit
) {

    // Starts at IntSize.Zero, so on the first frame the line inset and ripple radius are zero; the
    // onSizeChanged write after the first layout triggers a recomposition with real pixel sizes.
    var maxRootDimensions by remember { mutableStateOf(IntSize.Zero) }

    // Sets both the strip height and the size of the selected circle, so the highlighted smiley
    // fills the strip's full height.
    val selectorRadius = 44.dp

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp)
    ) {
        // Children are stacked in declaration order, so the line drawn first sits behind the
        // option row. Its inset is half of one cell: a 600px-wide strip with 5 options gives 600 /
        // 5 / 2 = 60px on each side (integer division, then converted to dp), so the line runs
        // from the centre of the first cell to the centre of the last.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(selectorRadius)
                .onSizeChanged { size ->
                    maxRootDimensions = size
                },
        ) {

            // separate background layer, drawn behind the options
            Box(
                modifier = Modifier
                    .padding(
                        horizontal = LocalDensity.current.run {
                            (maxRootDimensions.width / options.size / 2).toDp()
                        }
                    )
                    .background(MaterialTheme.colors.secondary)
                    .fillMaxWidth()
                    .height(2.dp)
            )

            // selectableGroup marks the cells as one group for accessibility services, pairing
            // with the selected flag each cell sets below.
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .selectableGroup(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                options.forEach { range ->
                    val isSelected = selectedRange == range
                    // The same label string is reused as the cell's accessibility description
                    // below.
                    val translatedLabel = com.sydalio.android.a(
                        range.getEvaluationTextRes(type = userEvaluationType)
                    )

                    // Each cell takes an equal share of the width. The ripple is unbounded, with a
                    // radius of half the measured strip height, so a 44dp strip gives about 22dp
                    // once it has been measured.
                    Box(modifier = Modifier
                        .fillMaxHeight()
                        .weight(1f)
                        .clearAndSetSemantics {
                            // clearAndSetSemantics drops the child icon or number from the
                            // accessibility tree and exposes one node carrying only this state,
                            // the label and the click action.
                            selected = isSelected
                            contentDescription = translatedLabel
                            // The accessibility click calls the same callback as a tap, so both
                            // paths select the range. Returning true reports the action as
                            // handled.
                            onClick {
                                onSelectedType.invoke(range)
                                true
                            }
                        }
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(
                                bounded = false,
                                radius = LocalDensity.current.run {
                                    (maxRootDimensions.height / 2).toDp()
                                }
                            )
                        ) { onSelectedType.invoke(range) }
                    ) {
                        // Selected mark
                        if (isSelected) {
                            // One color draws both the circle border and the smiley tint, so the
                            // two always match.
                            val selectedColor = MaterialTheme.colors.selectedIndicator
                            Box(
                                modifier = Modifier
                                    .size(selectorRadius)
                                    .clip(CircleShape)
                                    .border(1.dp, selectedColor, CircleShape)
                                    .background(MaterialTheme.colors.surface)
                            ) {
                                // contentDescription is null because the parent cell's semantics
                                // already carry the label.
                                Icon(
                                    modifier = Modifier.fillMaxSize(),
                                    painter = painterResource(
                                        id = range.getSmileyIconRes()
                                    ),
                                    contentDescription = null,
                                    tint = selectedColor
                                )
                            }
                        } else {
                            // Unselected options show the range's numeric value in a small
                            // outlined oval instead of the smiley.
                            TextOvalCaption1(
                                size = Dimens.size24,
                                textColor = MaterialTheme.colors.secondary,
                                backgroundColor = MaterialTheme.colors.surface,
                                borderStroke = BorderStroke(
                                    width = 1.dp,
                                    color = MaterialTheme.colors.secondary
                                ),
                                emphasized = true,
                                text = range.value.toString()
                            )
                        }
                    }
                }
            }
        }

        // Captions are hidden from accessibility because each option node above already announces
        // its label.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(top = 6.dp)
                .clearAndSetSemantics { invisibleToUser() }
        ) {
            // Weight 1f per range mirrors the option strip, so the caption columns line up with
            // the options.
            options.forEach { range ->
                Box(
                    modifier = Modifier
                        .weight(1f),
                    contentAlignment = Alignment.Center
                ) {
                    // Only the two end ranges and the current selection get a caption; other cells
                    // stay as empty weighted Boxes so the remaining captions keep their columns.
                    // With an inner range selected, three captions show, with the selected one in
                    // bold. With VERY_BAD selected, only the two end captions show, and the first
                    // is bold.
                    if (range == UserEvaluationRange.VERY_BAD || range == UserEvaluationRange.VERY_GOOD || selectedRange == range) {
                        val selected = selectedRange == range
                        TextCaption1(
                            modifier = Modifier
                                .fillMaxWidth(),
                            text = com.sydalio.android.a(
                                range.getEvaluationTextRes(type = userEvaluationType)
                            ),
                            isBold = selected,
                        )
                    }
                }
            }
        }
    }
}
