/*
 * Bottom-sheet bodies for the first-treatment overview, each showing one choice: treatment goal,
 * hair density, hair color or start date. Each sheet holds no state of its own. The caller passes
 * in the current selection, which may be null, and gets each pick back through a callback. A new
 * pick therefore shows only after the caller recomposes the sheet with the updated value. The
 * goal, density and color sheets share the private TopContent header, which shows a body-part
 * icon, a title and a subtitle. Each sheet's save button is enabled only while its selection is
 * non-null.
 */
package com.pg.victoria.feature.first_treatment.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign

import com.sydalio.android.c
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.model.getBodyPartIconRes
import com.pg.victoria.common.extensions.model.firstTreatmentGoalResId
import com.pg.victoria.common.extensions.model.getTreatmentAreaResId
import com.pg.victoria.model.feature.treatment.HairDensityIconSetType
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.feature.user_settings.Gender
import com.pg.victoria.model.feature.user_settings.HairColor
import com.pg.victoria.model.feature.user_settings.HairDensity
import com.pg.victoria.model.feature.user_settings.TreatmentGoal
import com.pg.victoria.ui.common.components.buttonPrimary
import com.pg.victoria.ui.common.components.TextHeader
import com.pg.victoria.ui.common.components.TextNormal3
import com.pg.victoria.ui.common.components.treatmentGoalItemList
import com.pg.victoria.ui.common.components.treatment_plan.hairColorGrid
import com.pg.victoria.ui.common.components.treatment_plan.hairDensityGrid
import com.pg.victoria.ui.common.components.treatment_plan.TreatmentStartDateSelectionCalendar
import com.pg.victoria.ui.theme.Dimens

import java.time.LocalDate

/**
 * Shows the goal list for the given body part and gender. Until the caller passes a non-null goal,
 * save stays disabled.
 */
@Composable
fun TreatmentGoalSheet(
    goal: TreatmentGoal?,
    gender: Gender,
    bodyPart: BodyPart,
    onGoalSelected: (TreatmentGoal) -> Unit,
    onSaveClicked: () -> Unit
) {
    // Unlike the other sheets, this column has no verticalScroll. A vertically scrolling
    // LazyColumn measured inside a verticalScroll parent gets unbounded height, and Compose throws
    // in that case, so the list does its own scrolling.
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .padding(vertical = Dimens.size24e),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TopContent(
            sheetTitle = c.a(bodyPart.firstTreatmentGoalResId),
            sheetSubTitle = c.a(R.string.first_treatment_overview_sheet_goal_subtitle),
            gender = gender,
            bodyPart = bodyPart
        )

        Spacer(modifier = Modifier.height(Dimens.size32))

        // clipToBounds keeps list items that scroll partly out of view from drawing over the
        // spacers and button around the list.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .clipToBounds(),
            verticalArrangement = Arrangement.spacedBy(Dimens.size12b)
        ) {
            treatmentGoalItemList(selectedGoal = goal, onTreatmentGoalSelected = onGoalSelected)
        }

        Spacer(modifier = Modifier.height(Dimens.size32))

        // onSaveClicked carries no value; the caller is expected to save the goal it last received
        // through onGoalSelected.
        buttonPrimary(
            text = c.a(R.string.action_save),
            onClick = onSaveClicked,
            isEnabled = goal != null
        )
    }
}


/**
 * hairDensities defaults to HairDensity.Companion.valuesWithoutUndefined() copied into a new list,
 * so callers can pass a narrower set. hairDensityIconType picks which icon set the grid draws.
 */
@Composable
fun HairDensitySheet(
    hairDensity: HairDensity?,
    hairDensityIconType: HairDensityIconSetType,
    hairDensities: List<HairDensity> = HairDensity.Companion.valuesWithoutUndefined().toMutableList(),
    gender: Gender,
    bodyPart: BodyPart,
    onHairDensitySelected: (HairDensity) -> Unit,
    onSaveClicked: () -> Unit
) {
    // The grid and header can be taller than the sheet, so this column scrolls. The padding sits
    // before verticalScroll, which places it outside the scrolling area.
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .padding(Dimens.size24e)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The title is a format string that gets the treatment-area name of bodyPart as its
        // argument, so one resource serves every body part.
        TopContent(
            sheetTitle = c.b(
                R.string.first_treatment_overview_sheet_hair_density_title,
                c.a(bodyPart.getTreatmentAreaResId())
            ),
            sheetSubTitle = c.a(R.string.first_treatment_overview_sheet_hair_density_subtitle),
            gender = gender,
            bodyPart = bodyPart
        )

        Spacer(modifier = Modifier.height(Dimens.size32))

        hairDensityGrid(
            selectedHairDensity = hairDensity,
            hairDensities = hairDensities,
            hairDensityIconSetType = hairDensityIconType,
            onHairDensitySelected = onHairDensitySelected
        )

        Spacer(modifier = Modifier.height(Dimens.size32))

        buttonPrimary(
            text = c.a(R.string.action_save),
            onClick = onSaveClicked,
            isEnabled = hairDensity != null
        )
    }
}

/**
 * Works like HairDensitySheet, but the color options are fixed to HairColor.selectableHairColor,
 * and the spacing around the grid differs.
 */
@Composable
fun HairColorSheet(
    hairColor: HairColor?,
    gender: Gender,
    bodyPart: BodyPart,
    onHairColorSelected: (HairColor) -> Unit,
    onSaveClicked: () -> Unit
) {
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .padding(Dimens.size24e)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TopContent(
            sheetTitle = c.b(
                R.string.first_treatment_overview_sheet_hair_color_title,
                c.a(bodyPart.getTreatmentAreaResId())
            ),
            sheetSubTitle = c.a(R.string.first_treatment_overview_sheet_hair_color_subtitle),
            gender = gender,
            bodyPart = bodyPart
        )

        Spacer(modifier = Modifier.height(Dimens.size20d))

        // Only the colors in selectableHairColor are offered, whatever value hairColor holds. If
        // hairColor is not in that set, save is still enabled but no grid cell may show as
        // selected.
        hairColorGrid(
            selectedHairColor = hairColor,
            hairColors = HairColor.selectableHairColor.toList(),
            onHairColorSelected = onHairColorSelected
        )

        Spacer(modifier = Modifier.height(Dimens.size48))

        buttonPrimary(
            text = c.a(R.string.action_save),
            onClick = onSaveClicked,
            isEnabled = hairColor != null
        )
    }
}

/**
 * Unlike the other sheets, this one has no body-part header and takes an outer modifier. It pads
 * only the top; the bottom padding sits on the button instead.
 */
@Composable
fun TreatmentStartDateSheet(
    modifier: Modifier = Modifier,
    startDate: LocalDate?,
    onSelectedStartDate: (LocalDate) -> Unit,
    onSaveClicked: () -> Unit
) {

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = Dimens.size24e)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        TextHeader(
            modifier = Modifier.padding(horizontal = Dimens.size4),
            text = c.a(R.string.treatment_start_date_screen_title),
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(Dimens.size28))

        // The calendar reports picks through onSelectedStartDate and shows whatever startDate the
        // caller passes back in.
        TreatmentStartDateSelectionCalendar(
            startDate = startDate, onDateSelected = onSelectedStartDate
        )

        Spacer(modifier = Modifier.height(Dimens.size72))

        // The button gets the bottom padding so that the sheet's final spacing comes after it,
        // inside the scrolling content.
        buttonPrimary(
            modifier = Modifier
                .padding(bottom = Dimens.size24e)
                .align(Alignment.CenterHorizontally),
            text = c.a(R.string.action_save),
            onClick = onSaveClicked,
            isEnabled = startDate != null
        )
    }
}

/**
 * Shared header for the goal, density and color sheets. The icon is looked up from the gender and
 * body part together. The title and subtitle arrive as ready-made strings.
 */
@Composable
private fun TopContent(
    modifier: Modifier = Modifier,
    sheetTitle: String, sheetSubTitle: String, gender: Gender, bodyPart: BodyPart
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The tint uses the theme's onSurface color, so the drawable's own colors are replaced.
        // The treatment-area name serves as the content description for accessibility.
        Icon(
            modifier = Modifier.size(Dimens.size72b),
            painter = painterResource(
                gender.getBodyPartIconRes(bodyPart)
            ),
            tint = MaterialTheme.colors.onSurface,
            contentDescription = c.a(bodyPart.getTreatmentAreaResId())
        )

        Spacer(modifier = Modifier.height(Dimens.size20d))

        TextHeader(
            modifier = Modifier.padding(horizontal = Dimens.size4),
            text = sheetTitle,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(Dimens.size8b))

        TextNormal3(
            modifier = Modifier.padding(horizontal = Dimens.size4),
            text = sheetSubTitle,
            textAlign = TextAlign.Center
        )
    }
}
