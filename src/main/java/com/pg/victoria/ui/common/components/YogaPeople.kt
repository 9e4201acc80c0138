/*
 * Renders a body-area picker two ways: as labelled circles placed over a yoga-pose illustration,
 * and as a scrollable list of rows. YogaPerson measures the drawn image and turns each AreaSpec's
 * fractional x and y into a dp offset from the image centre, where it draws an AreaCircleText.
 * AreaSelectionBodyView only wraps YogaPerson in padding. AreaSelectionListView maps each area to
 * a ViewCommand value, which BodyAreaItem turns into colours, click enabling and semantics. No
 * selection is stored here: what is highlighted comes only from the parameters, and taps just pass
 * the AreaSpec to the caller's callback.
 */
package com.pg.victoria.ui.common.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.sydalio.android.c
import com.pg.victoria.common.extensions.model.getBodyPartIconRes
import com.pg.victoria.common.extensions.model.getTreatmentAreaResId
import com.pg.victoria.common.utils.ViewCommand
import com.pg.victoria.feature.common.AreaSpec
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.util.capitalizeFirstChar
import com.pg.victoria.ui.theme.accent
import com.pg.victoria.ui.theme.Dimens.areaItemVerticalPadding
import com.pg.victoria.ui.theme.bodyPartSelectionIconDisabled
import com.pg.victoria.ui.theme.bodyPartSelectionSelected
import com.pg.victoria.ui.theme.bodyPartSelectionTextDisabled
import com.pg.victoria.ui.theme.primaryDisabled
import com.pg.victoria.ui.theme.Dimens.size12b
import com.pg.victoria.ui.theme.Dimens.size14
import com.pg.victoria.ui.theme.Dimens.size20d
import com.pg.victoria.ui.theme.Dimens.size24e
import com.pg.victoria.ui.theme.Dimens.size40
import com.pg.victoria.ui.theme.Dimens.size54
import com.pg.victoria.ui.theme.Dimens.size64c

/**
 * Draws the illustration and overlays one tappable circle per AreaSpec, with item.x and item.y
 * read as fractions (0 to 1) of the drawn image's width and height. Because the Box centres its
 * children, each circle starts at the image centre and is shifted by the computed offset. Areas
 * whose body part is in existingTreatmentPartList are drawn but ignore taps.
 */
@Composable
fun YogaPerson(
    modifier: Modifier = Modifier,
    imageData: YogaIllustration,
    areaList: List<AreaSpec>,
    selectedBodyPart: BodyPart?,
    existingTreatmentPartList: List<BodyPart> = listOf(),
    onTestAreaSelected: (AreaSpec) -> Unit
) {
    // Padding comes before fillMaxWidth, so the size reported by the Image excludes
    // imageData.paddingValues.
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier
            .then(modifier)
            .padding(imageData.paddingValues)
            .fillMaxWidth()
    ) {
        // Stays IntSize.Zero until the Image has been laid out once, so circle placement must wait
        // for this value.
        var scaledImageSize by remember { mutableStateOf(IntSize.Zero) }

        val painter = painterResource(id = imageData.yogaOutline)
        Image(
            painter = painter,
            contentDescription = null,
            contentScale = ContentScale.Fit,
            modifier = Modifier
                .fillMaxSize()
                .onGloballyPositioned {
                    // Writing this state after layout triggers a recomposition, and that second
                    // pass is the one that draws the circles.
                    scaledImageSize = it.size
                }
        )

        // On the first composition nothing is measured yet, so the circles are skipped; this also
        // keeps the divisions below from using a zero width or height.
        if (scaledImageSize != IntSize.Zero) {
            val density = LocalDensity.current
            areaList.forEach { item ->
                val treatmentExists = existingTreatmentPartList.contains(item.bodyPart)

                // aspect ratios of the drawable and of the laid out image
                val widthRatio = painter.intrinsicSize.width / painter.intrinsicSize.height
                // widthRatio and heightRatio come from the drawable's own size, so they stay the
                // same whatever size the layout gives it.
                val heightRatio = painter.intrinsicSize.height / painter.intrinsicSize.width
                // Both values are taken from the laid-out box: containerAspectRatio is its width
                // over height and svgAspectRatio is its height over width.
                val containerAspectRatio =
                    (scaledImageSize.width / scaledImageSize.height.toFloat())
                val svgAspectRatio =
                    (scaledImageSize.height / scaledImageSize.width.toFloat())
                // ContentScale.Fit leaves empty side margins when the drawable is relatively
                // taller than the box, so x is scaled against the drawn width instead of the box
                // width. Example: a 400x400 px box and a 100x200 drawable give heightRatio 2 and a
                // drawn width of 200 px; item.x 0.25 gives -100 + 50 = -50 px, or -25 dp at
                // density 2.
                val xPosition: Dp = if (heightRatio > svgAspectRatio) {
                    val adjustedSvgWidth = scaledImageSize.height / heightRatio
                    val offset = -(adjustedSvgWidth * 0.5)
                    val updatedXPosition = offset + (adjustedSvgWidth * item.x)
                    (updatedXPosition / density.density).dp
                } else {
                    // Here the image fills the box width, so the full width is used and half of it
                    // is subtracted, which makes x = 0 the left edge and x = 1 the right edge.
                    val offset = -(scaledImageSize.width * 0.5)
                    val updatedXPosition = offset + (scaledImageSize.width * item.x)
                    (updatedXPosition / density.density).dp
                }
                // Same as for x, but for height: when the drawable is relatively wider than the
                // box, Fit leaves margins above and below, and y is scaled against the drawn
                // height width / widthRatio.
                val yPosition: Dp = if (widthRatio > containerAspectRatio) {
                    val adjustedSvgHeight = scaledImageSize.width / widthRatio
                    val offset = -(adjustedSvgHeight * 0.5)
                    val updatedYPosition = offset + (adjustedSvgHeight * item.y)
                    (updatedYPosition / density.density).dp
                } else {
                    val offset = -(scaledImageSize.height * 0.5)
                    val updatedYPosition = offset + (scaledImageSize.height * item.y)
                    (updatedYPosition / density.density).dp
                }

                // Circles for areas that already have a treatment show no ripple, matching the
                // click handler below that ignores them.
                val rippleIndication = if (treatmentExists) null else ripple()
                // Remembered by its position in the forEach call order, so each circle keeps its
                // interaction source across recompositions while areaList keeps the same order.
                val interactionSource = remember { MutableInteractionSource() }

                AreaCircleText(
                    modifier = Modifier
                        .offset(x = xPosition, y = yPosition)
                        .clip(CircleShape)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = rippleIndication,
                            enabled = true,
                            role = Role.RadioButton,
                            onClick = {
                                // 'treatmentExists = true' means the treatment is already exists in this selected area
                                if (treatmentExists.not()) {
                                    // The circle stays enabled for clicks, so this check is the
                                    // only thing that keeps taps on treated areas from reaching
                                    // the caller.
                                    onTestAreaSelected(item)
                                }
                            }
                        ),
                    selected = item.bodyPart == selectedBodyPart,
                    text = c.a(item.bodyPart.getTreatmentAreaResId()).capitalizeFirstChar(),
                    treatmentExists = treatmentExists
                )
            }
        }
    }
}

@Composable
private fun AreaCircleText(
    modifier: Modifier = Modifier,
    selected: Boolean,
    text: String,
    treatmentExists: Boolean
) {
    // The circle is a fixed size54 disc; treatmentExists takes precedence over selected for the
    // background, the text colour and the semantics.
    Box(
        modifier = modifier
            .clip(CircleShape)
            .background(
                color = if (treatmentExists) {
                    // A treated area gets a half-transparent surface colour even if it is also the
                    // selected one.
                    MaterialTheme.colors.surface.copy(alpha = 0.5f)
                } else if (selected) {
                    MaterialTheme.colors.accent
                } else {
                    MaterialTheme.colors.surface
                }
            )
            .size(size54)
            .clearAndSetSemantics {
                // clearAndSetSemantics replaces the child text's semantics, so a screen reader
                // hears only this label together with the selected and disabled states.
                if (treatmentExists) {
                    this.disabled()
                }
                this.selected = selected
                this.contentDescription = text
            }
    ) {
        TextCaption2(
            modifier = Modifier
                .padding(2.dp)
                .align(Alignment.Center),
            text = text,
            isBold = true,
            color = when {
                // The text colour is the opposite of the background: surface-coloured text on the
                // accent disc when selected, accent text on the surface otherwise.
                treatmentExists -> {
                    MaterialTheme.colors.primaryDisabled
                }
                selected -> {
                    MaterialTheme.colors.surface
                }
                else -> {
                    MaterialTheme.colors.accent
                }
            },
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Scrollable list version of the picker: each row's state is derived from the selected area and
 * from the body parts that already have a treatment, and the row reports taps to
 * onTreatmentAreaSelected.
 */
@Composable
fun AreaSelectionListView(
    selectedTreatmentArea: AreaSpec?,
    areaList: List<AreaSpec>,
    existingTreatmentPartList: List<BodyPart>,
    onTreatmentAreaSelected: (AreaSpec) -> Unit,
) {
    // selectableGroup groups the RadioButton-role rows for accessibility.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = size12b)
            .selectableGroup()
    ) {
        val listState = rememberLazyListState()

        LazyColumn(
            contentPadding = PaddingValues(top = size12b),
            modifier = Modifier.fillMaxWidth(),
            state = listState
        ) {
            // The order of checks matters: an area equal to selectedTreatmentArea becomes Retry
            // even if its body part already has a treatment. Otherwise it becomes Dismiss
            // (disabled) when treated, and Refresh (plain) in all other cases.
            items(areaList) { area ->
                BodyAreaItem(
                    bodyPartGender = area,
                    type = if (area == selectedTreatmentArea) {
                        ViewCommand.Retry
                    } else if (existingTreatmentPartList.contains(area.bodyPart)) {
                        ViewCommand.Dismiss
                    } else {
                        ViewCommand.Refresh
                    },
                    onClick = {
                        onTreatmentAreaSelected(area)
                    }
                )
            }
        }

        // derivedStateOf recomputes only when the list layout changes, so scrolling does not
        // recompose this Box unless the Boolean result actually changes.
        val showShadow by remember {
            derivedStateOf {
                val lastVisibleIndex =
                    listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
                // True while items remain after the last visible one. Example: 10 items with index
                // 6 last visible gives 10 > 7, so true. An empty list gives 0 > 0, so false. A
                // partly visible last item counts as visible.
                listState.layoutInfo.totalItemsCount > lastVisibleIndex + 1
            }
        }

        // Without an alignment in the Box, the 4 dp gradient is placed at the Box's top-start and
        // fades in and out as showShadow changes.
        AnimatedVisibility(
            visible = showShadow
        ) {
            FadeGradientVertical(
                modifier = Modifier.fillMaxWidth(),
                height = 4.dp,
                topColor = MaterialTheme.colors.primary.copy(alpha = 0.1f),
            )
        }
    }
}

/**
 * One list row. Retry means selected with an accent background, Dismiss means disabled, and
 * Refresh means plain. The when blocks must cover all three values, so adding a ViewCommand value
 * would require updating them.
 */
@Composable
private fun BodyAreaItem(
    bodyPartGender: AreaSpec,
    type: ViewCommand,
    onClick: () -> Unit,
) {

    val areaName = c.a(bodyPartGender.bodyPart.getTreatmentAreaResId())
        .capitalizeFirstChar()
    // clickable and semantics come before background, size and padding, so the whole 64 dp row,
    // padding included, responds to taps and is read as one node.
    Row(
        modifier = Modifier
            .clickable(
                // disable clicking for cancelled area
                enabled = type != ViewCommand.Dismiss,
                role = Role.RadioButton,
                onClick = onClick
            )
            .clearAndSetSemantics {
                // A Dismiss row is marked disabled but gets no selected state, while the other two
                // state whether the row is selected.
                when (type) {
                    ViewCommand.Dismiss -> {
                        this.disabled()
                    }
                    ViewCommand.Refresh -> {
                        this.selected = false
                    }
                    ViewCommand.Retry -> {
                        this.selected = true
                    }
                }
                this.contentDescription = areaName
            }
            .background(
                color = if (type == ViewCommand.Retry) MaterialTheme.colors.accent else Color.Transparent,
                shape = RectangleShape
            )
            .fillMaxWidth()
            .height(size64c)
            .padding(
                start = size40,
                end = size20d
            )
            .padding(vertical = areaItemVerticalPadding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon depends on both the gender and the body part of the AreaSpec.
        val bodyPartIcon =
            bodyPartGender.gender.getBodyPartIconRes(bodyPartGender.bodyPart)
        Icon(
            painter = painterResource(id = bodyPartIcon),
            contentDescription = null,
            tint = when (type) {
                // Icon and text share the same colours for each state, so the icon and the label
                // always switch together.
                ViewCommand.Retry -> MaterialTheme.colors.bodyPartSelectionSelected
                ViewCommand.Dismiss -> MaterialTheme.colors.bodyPartSelectionIconDisabled
                ViewCommand.Refresh -> MaterialTheme.colors.primary
            }
        )

        TextNormal2(
            text = areaName,
            modifier = Modifier.padding(
                start = size14
            ),
            color = when (type) {
                ViewCommand.Dismiss -> MaterialTheme.colors.bodyPartSelectionTextDisabled
                ViewCommand.Refresh -> MaterialTheme.colors.primary
                ViewCommand.Retry -> MaterialTheme.colors.bodyPartSelectionSelected
            }
        )
    }
}

/**
 * Body version of the picker: YogaPerson with vertical padding around it, passing the callback
 * straight through, so taps on treated areas are filtered inside YogaPerson.
 */
@Composable
fun AreaSelectionBodyView(
    selectedBodyPart: BodyPart?,
    imageData: YogaIllustration,
    areaList: List<AreaSpec>,
    existingTreatmentPartList: List<BodyPart>,
    onTreatmentAreaSelected: (AreaSpec) -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = size24e,
                bottom = size20d
            )
    ) {
        YogaPerson(
            imageData = imageData,
            areaList = areaList,
            selectedBodyPart = selectedBodyPart,
            existingTreatmentPartList = existingTreatmentPartList,
            onTestAreaSelected = onTreatmentAreaSelected
        )
    }
}
