/*
 * Renders the gender choice as a scrollable column of circular cards for female and male, plus
 * diverse when the state allows it, above an info message. Each card compares its gender with the
 * state's selectedGender to pick its colours and reports taps through onGenderSelected. The screen
 * keeps no state of its own, so the highlight moves only when the caller passes an updated
 * GenderSelectionState. For accessibility, each card is exposed as a single button node that
 * carries its selected flag and the gender name.
 */
package com.pg.victoria.feature.skin_compatibility.guide.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.unit.dp

import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.model.getGenderIconRes
import com.pg.victoria.common.extensions.model.getGenderStringRes
import com.pg.victoria.feature.skin_compatibility.guide.content_pages.GenderSelectionState
import com.pg.victoria.model.feature.user_settings.Gender
import com.pg.victoria.ui.common.components.InfoMessage
import com.pg.victoria.ui.common.components.TextNormal
import com.pg.victoria.ui.theme.Dimens
import com.pg.victoria.ui.theme.accent
import com.pg.victoria.ui.theme.backgroundContentLightNew

@Composable
internal fun GenderSelectionScreen(
    content: GenderSelectionState,
    onGenderSelected: (Gender) -> Unit,
) {
    // The inner column takes weight 1f, so the info message keeps its own height and sits below
    // the cards, which fill the space left over.
    Column(
        modifier = Modifier
            .fillMaxSize(),
    ) {
        // selectableGroup marks the cards as one group for screen readers, and verticalScroll
        // keeps every card reachable when the space left over is too short.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(vertical = Dimens.size20d)
                .selectableGroup()
                .verticalScroll(state = rememberScrollState()),
            verticalArrangement = Arrangement.SpaceBetween,
        ) {
            GenderCard(Gender.FEMALE, content, onGenderSelected)

            GenderCard(Gender.MALE, content, onGenderSelected)

            // When the flag is false, only two cards are shown.
            if (content.isNonBinaryGenderAllowed) {
                GenderCard(Gender.DIVERSE, content, onGenderSelected)
            }
        }

        InfoMessage(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.gender_selection_personalize)
        )
    }
}

@Composable
private fun GenderCard(
    gender: Gender,
    content: GenderSelectionState,
    onGenderSelected: (Gender) -> Unit,
) {
    // The selection is worked out again on each composition by equality; if selectedGender matches
    // none of the cards, none is highlighted.
    val isSelected = gender == content.selectedGender
    val genderString = stringResource(gender.getGenderStringRes())
    val genderIcon = gender.getGenderIconRes()
    // The same string serves as the accessibility description and as the visible label, so both
    // always agree.
    val genderName = genderString

    // clearAndSetSemantics drops the semantics of the children, the clickable circle included, so
    // a screen reader hears one button per card, and its click goes through the onClick below,
    // which returns true to report that it was handled.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clearAndSetSemantics {
                role = Role.Button
                selected = isSelected
                contentDescription = genderName
                onClick {
                    onGenderSelected(gender)
                    true
                }
            },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only this 72dp circle responds to touch; the label below it does not, though the
        // accessibility action covers the whole card.
        Box(
            modifier = Modifier
                .size(72.dp)
                .clip(CircleShape)
                .background(color = if (isSelected) MaterialTheme.colors.accent else MaterialTheme.colors.backgroundContentLightNew)
                .clickable { onGenderSelected(gender) },
        ) {
            // The icon's contentDescription is null because the card's semantics already give the
            // gender name.
            Icon(
                // The diverse icon is shifted slightly to look visually centered
                modifier = Modifier.align(Alignment.Center)
                    .offset(
                        x = if(gender == Gender.DIVERSE) 4.dp else 0.dp,
                    ),
                painter = painterResource(genderIcon),
                tint = if (isSelected) MaterialTheme.colors.onPrimary else MaterialTheme.colors.onSurface,
                contentDescription = null
            )
        }
        Spacer(
            modifier = Modifier.height(Dimens.size12b)
        )
        // The label repeats the gender name under the circle, spaced from it by Dimens.size12b.
        TextNormal(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            text = genderName
        )
    }
}
