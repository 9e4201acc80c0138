/*
 * Shows the treatment-goal step: a header for the chosen body area, a scrollable single-choice
 * list of goals and an info message at the bottom. The highlighted goal comes from
 * content.treatmentGoal. A tap is only passed to onTreatmentGoalSelected, so the caller must
 * update content for the highlight to move.
 */
package com.pg.victoria.feature.treatment_plan_creation.guide.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.res.stringResource
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.feature.common.AreaSpec
import com.pg.victoria.feature.treatment_plan_creation.guide.content_pages.TreatmentGoalSelectionContent
import com.pg.victoria.model.feature.user_settings.TreatmentGoal
import com.pg.victoria.ui.common.components.BodyAreaIconAndHeader
import com.pg.victoria.ui.common.components.InfoMessage
import com.pg.victoria.ui.common.components.treatmentGoalItemList
import com.pg.victoria.ui.theme.Dimens

@Composable
internal fun TreatmentGoalSelection(
    content: TreatmentGoalSelectionContent,
    gender: AreaSpec?,
    onTreatmentGoalSelected: (TreatmentGoal) -> Unit
) {

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) lets the header and goal list take the height left over, keeping the spacer
        // and info message at the bottom of the screen.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The parameter named gender is an AreaSpec and is passed through unchanged as the
            // header's area.
            BodyAreaIconAndHeader(
                modifier = Modifier.fillMaxWidth().align(Alignment.CenterHorizontally),
                gender = gender
            )

            Spacer(modifier = Modifier.height(Dimens.size24e))

            // selectableGroup marks the goal rows as one single-choice group for accessibility,
            // and clipToBounds stops rows that scroll out of view from drawing over the header.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .clipToBounds()
                    .selectableGroup(),
                verticalArrangement = Arrangement.spacedBy(Dimens.size12b),
            ) {
                treatmentGoalItemList(
                    selectedGoal = content.treatmentGoal,
                    onTreatmentGoalSelected = onTreatmentGoalSelected
                )
            }
        }

        Spacer(modifier = Modifier.height(Dimens.size16b))

        // The message sits outside the weighted column, so it stays visible however long the goal
        // list is.
        InfoMessage(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.treatment_goal_selection_harriette_text)
        )
    }
}
