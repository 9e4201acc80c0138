/*
 * Shows which device heads were selected, grouped by head type with a count for each, together
 * with a button that moves the flow on. HeadsConfirmedScreen stacks a device image and a
 * bottom-aligned card inside one Box. The card's bottom content turns headTypeList into one
 * HeadIconWithDescription column per distinct type. Those columns share the row width through
 * equal weights. The screen keeps no state of its own besides the card's scroll position, and the
 * button only invokes navToInit.
 */
package com.pg.victoria.feature.multi_sku.heads_confirmed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.sydalio.android.c
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.model.getIconRes
import com.pg.victoria.common.extensions.model.getNameRes
import com.pg.victoria.model.feature.treatment.HeadType
import com.pg.victoria.model.util.capitalizeFirstChar
import com.pg.victoria.ui.common.components.ContentCardWithTextContent
import com.pg.victoria.ui.common.components.TextCaption1
import com.pg.victoria.ui.common.components.TextNormal3
import com.pg.victoria.ui.common.components.buttonPrimary
import com.pg.victoria.ui.common.components.victoria_specific.ipl_device.DeviceHeadImage
import com.pg.victoria.ui.common.components.victoria_specific.ipl_device.VictoriaDevice
import com.pg.victoria.ui.theme.Dimens

@Composable
fun HeadsConfirmedScreen(
    headTypeList: List<HeadType>,
    navToInit: () -> Unit
) {
    // The Scaffold padding is applied to the Box so that its content stays clear of the top bar.
    Scaffold(topBar = ComposableSingletons.topAppBarLambda,
        backgroundColor = MaterialTheme.colors.surface,
        content = { padding ->
            Box(
                modifier = Modifier
                    .padding(padding)
                    .fillMaxSize()
            ) {
                // Box draws its children in order, so the card declared after this image is drawn
                // on top of it. The bottom padding lifts the centred image away from the card
                // area.
                VictoriaDevice(
                    modifier = Modifier.padding(
                        bottom = Dimens.size96b
                    ),
                    deviceType = DeviceHeadImage.StandardHead.StandardOnlyHead,
                    contentAlignment = Alignment.Center
                )
                // The vertical scroll lets the card's text, icons and button remain reachable when
                // they are taller than the space left below the image.
                ContentCardWithTextContent(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .align(Alignment.BottomCenter),
                    title = c.a(R.string.multi_sku_heads_confirmed_title),
                    spaceAboveMessage = Dimens.size24e,
                    message = c.a(R.string.multi_sku_heads_confirmed_subtitle),
                    bottomContent = {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceAround,
                            verticalAlignment = Alignment.Top
                        ) {
                            // One icon per head type, showing how many of that type were selected
                            headTypeList.groupBy {
                                // Counts the selected heads per type. For example, [A, B, A]
                                // groups to {A=[A, A], B=[B]}, then maps to {A=2, B=1}. It is then
                                // sorted by HeadType's natural order, so column order does not
                                // depend on selection order. An empty list produces no columns and
                                // leaves only the button.
                                it
                            }.mapValues {
                                it.value.size
                            }.toSortedMap().forEach {
                                // The label is capitalised here, and the same capitalised text is
                                // what HeadIconWithDescription uses for its test tag and its
                                // displayed name.
                                HeadIconWithDescription(
                                    icon = it.key.getIconRes(),
                                    label = c.a(it.key.getNameRes()).capitalizeFirstChar(),
                                    count = it.value
                                )
                            }
                        }
                        buttonPrimary(
                            modifier = Modifier
                                .padding(
                                    top = Dimens.size24e, bottom = Dimens.size8b
                                ),
                            text = c.a(R.string.action_next),
                            testTag = R.string.test_tag_button_next,
                            onClick = navToInit
                        )
                    })
            }
        })
}

/**
 * The RowScope receiver is required for the weight modifier, so this can only be called inside a
 * Row.
 */
@Composable
private fun RowScope.HeadIconWithDescription(
    icon: Int,
    label: String,
    count: Int
) {
    // Weight 1 gives every head-type column the same share of the row, whatever its label length.
    Column(
        modifier = Modifier
            .weight(1F)
            .testTag(
                c.b(
                    R.string.test_tag_button_selected_head,
                    label
                )
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
        ) {
            // The content description is null, so the icon is skipped by accessibility services,
            // while the label text below still carries the head name.
            Image(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier
                    .size(Dimens.size48b)
                    .padding(
                        horizontal = Dimens.size4
                    ),
                alignment = Alignment.BottomCenter
            )
            // The badge appears only for duplicates. A count of 1 shows the bare icon, and a count
            // of 3 overlays a pill showing "3" at the icon's bottom-end corner.
            if (count > 1) {
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(
                            bottom = Dimens.size2b
                        )
                        .height(Dimens.size18b)
                        .widthIn(min = Dimens.size18b)
                        .clip(RoundedCornerShape(50))
                        .border(
                            width = 1.dp,
                            shape = RoundedCornerShape(50),
                            color = MaterialTheme.colors.onBackground
                        )
                        .background(
                            color = MaterialTheme.colors.surface
                        )
                        .padding(
                            horizontal = (if (count.toString().length > 2) 2.dp else 0.dp)
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    TextCaption1(
                        modifier = Modifier.wrapContentSize(),
                        text = count.toString(),
                        color = MaterialTheme.colors.onBackground
                    )
                }
            }
        }
        TextNormal3(
            modifier = Modifier
                .padding(
                    top = Dimens.size8b
                ),
            text = label.replace(" ", "\n"),
            textAlign = TextAlign.Center,
            softWrap = true
        )
    }
}
