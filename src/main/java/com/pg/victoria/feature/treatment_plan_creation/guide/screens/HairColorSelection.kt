/*
 * Shows a hair-color picker with a body-area header and a colour grid, and a fixed info message
 * underneath. The public composable only forwards its arguments to a private layout. That layout
 * keeps no state: the highlighted colour comes from the content passed in, and a tap is only
 * reported through the callback. The caller must rebuild the content for the highlight to change.
 */
package com.pg.victoria.feature.treatment_plan_creation.guide.screens

import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.res.stringResource
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.feature.common.AreaSpec
import com.pg.victoria.feature.treatment_plan_creation.guide.content_pages.HairColorSelectionContent as HairColorPageContent
import com.pg.victoria.model.feature.user_settings.HairColor
import com.pg.victoria.ui.common.components.BodyAreaIconAndHeader
import com.pg.victoria.ui.common.components.InfoMessage
import com.pg.victoria.ui.common.components.treatment_plan.hairColorGrid
import com.pg.victoria.ui.theme.Dimens

/**
 * Entry point that passes content, gender and the callback unchanged to the private layout below.
 */
@Composable
internal fun HairColorSelection(
    content: HairColorPageContent,
    gender: AreaSpec?,
    onHairColorSelected: (HairColor) -> Unit
) = HairColorSelectionContent(
    content = content,
    gender = gender,
    onHairColorSelected = onHairColorSelected
)

@Composable
private fun HairColorSelectionContent(
    content: HairColorPageContent,
    gender: AreaSpec?,
    onHairColorSelected: (HairColor) -> Unit,
) = Column(
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
    modifier = Modifier.fillMaxSize(),
) {
    // weight(1f) gives this column all the height left after InfoMessage is measured. Only the
    // header and grid scroll, and the message stays pinned at the bottom.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .weight(1f),
    ) {
        // align(CenterHorizontally) overrides the column's Start alignment for this child only.
        BodyAreaIconAndHeader(
            gender = gender, modifier = Modifier.fillMaxWidth().align(Alignment.CenterHorizontally)
        )
        Spacer(Modifier.height(Dimens.size4))
        // The options are always every entry of HairColor.selectableHairColor, in that
        // collection's order. The selection is read from content.hairColor, so a tap does not move
        // the highlight by itself.
        hairColorGrid(
            modifier = Modifier.padding(Dimens.size20d),
            selectedHairColor = content.hairColor,
            hairColors = HairColor.selectableHairColor.toList(),
            onHairColorSelected = onHairColorSelected
        )
    }
    // Placed outside the scrolling column, so it stays visible however long the grid is.
    InfoMessage(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(R.string.hair_color_selection_harriette_text)
    )
}
