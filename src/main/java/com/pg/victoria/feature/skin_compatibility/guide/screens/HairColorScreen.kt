/*
 * Renders the hair colour choice step of the skin compatibility guide. The public HairColorScreen
 * passes its arguments straight to a private layout. That layout puts a scrollable body area
 * header and colour grid above a fixed info message. A tap on a colour goes to the caller through
 * onHairColorSelected; this file holds no selection state of its own.
 */
package com.pg.victoria.feature.skin_compatibility.guide.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import com.sydalio.android.c
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.feature.common.AreaSpec
import com.pg.victoria.feature.skin_compatibility.guide.content_pages.HairColorContent
import com.pg.victoria.model.feature.user_settings.HairColor
import com.pg.victoria.ui.common.components.BodyAreaIconAndHeader
import com.pg.victoria.ui.common.components.InfoMessage
import com.pg.victoria.ui.common.components.treatment_plan.hairColorGrid
import com.pg.victoria.ui.theme.Dimens

@Composable
private fun HairColorCardContent(
    gender: AreaSpec?,
    content: HairColorContent,
    onHairColorSelected: (HairColor) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        // The weight(1f) lets this scrolling column take all height the info message leaves free,
        // so the message stays at the bottom while the header and grid scroll.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .weight(1f)
        ) {
            BodyAreaIconAndHeader(
                Modifier
                    .fillMaxWidth()
                    // The header is hidden from accessibility services
                    .clearAndSetSemantics { }
                    .align(Alignment.CenterHorizontally),
                gender
            )
            Spacer(modifier = Modifier.height(Dimens.size4))

            // The grid gets the colour from content, the selectable colours turned into a list,
            // and the caller's callback, so it can show and report the choice.
            hairColorGrid(
                Modifier.padding(Dimens.size20d),
                content.hairColor,
                HairColor.selectableHairColor.toList(),
                onHairColorSelected
            )
        }
        // This sits outside the scrolling column, so it stays visible however far the grid is
        // scrolled.
        InfoMessage(
            modifier = Modifier.fillMaxWidth(),
            text = c.a(R.string.hair_color_selection_message),
        )
    }
}

@Composable
fun HairColorScreen(
    content: HairColorContent,
    gender: AreaSpec?,
    onHairColorSelected: (HairColor) -> Unit,
) {
    // The parameter order here is gender then content, the reverse of the public signature, so the
    // arguments must be passed in this order.
    HairColorCardContent(
        gender,
        content,
        onHairColorSelected
    )
}
