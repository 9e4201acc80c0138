/*
 * Shows the treatment-area step of the plan guide: a two-option toggle switches between a
 * body-illustration picker and a list picker, and a crossfading area below shows whichever view is
 * active. All selection state comes from TreatmentAreaSelectionContent. Toggle changes and area
 * picks are only reported through the two callbacks, so the caller must update content.viewType
 * and the selected fields for the screen to change. Users with the DIVERSE gender get no toggle
 * and always see the list.
 */
package com.pg.victoria.feature.treatment_plan_creation.guide.screens

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.model.getBodyPartSpots
import com.pg.victoria.common.extensions.model.getTreatmentAreaResId
import com.pg.victoria.feature.common.AreaSpec
import com.pg.victoria.feature.treatment_plan_creation.guide.content_pages.TreatmentAreaSelectionContent
import com.pg.victoria.feature.treatment_plan_creation.guide.content_pages.TreatmentAreaSelectionContent.TreatmentAreaViewType
import com.pg.victoria.model.feature.user_settings.Gender
import com.pg.victoria.ui.common.components.YogaIllustration.FemaleYogaIllustration
import com.pg.victoria.ui.common.components.YogaIllustration.MaleYogaIllustration
import com.pg.victoria.ui.common.components.AreaSelectionBodyView
import com.pg.victoria.ui.common.components.AreaSelectionListView
import com.pg.victoria.ui.common.components.ButtonTotalGroupAnimated
import com.pg.victoria.ui.theme.Dimens

@Composable
internal fun TreatmentAreaSelection(
    content: TreatmentAreaSelectionContent,
    onTreatmentAreaSelected: (AreaSpec) -> Unit,
    viewTypeChanged: (TreatmentAreaViewType) -> Unit
) {
    val context = LocalContext.current
    val existingTreatmentsList = content.existingTreatmentsBodyPartList
    // With no gender set, the composable returns before emitting any UI, so the step renders
    // empty.
    val gender = content.userGender ?: return
    // Areas are sorted by their localized display name for the current locale, so both views get
    // the same alphabetical order and the order changes with the app language.
    val areaList: List<AreaSpec> =
        gender.getBodyPartSpots().sortedBy { context.getString(it.bodyPart.getTreatmentAreaResId()) }
            ?: return

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The toggle is hidden for DIVERSE because the Crossfade below forces the list view for
        // that gender, so switching would have no effect.
        if (gender != Gender.DIVERSE) {
            ButtonTotalGroupAnimated(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Dimens.size20d),
                items = listOf(
                    stringResource(R.string.your_body_area_view_body),
                    stringResource(R.string.your_body_area_view_list)
                ),
                selectedItem =
                    if (content.viewType == TreatmentAreaViewType.DefaultViewType) 0
                    else 1,
                newSelectedItem = {
                    when (it) {
                        // Index 0 is the first label (body view) and maps to DefaultViewType; any
                        // other index, in practice 1, maps to BodyPartViewType, which renders the
                        // list view.
                        0 -> {
                            viewTypeChanged(TreatmentAreaViewType.DefaultViewType)
                        }

                        else -> {
                            viewTypeChanged(TreatmentAreaViewType.BodyPartViewType)
                        }
                    }
                }
            )
        }

        // weight(1f) gives the crossfading content all the height left under the toggle, or the
        // full height when the toggle is absent.
        Box(
            modifier = Modifier.weight(1f).fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // The target state is forced to BodyPartViewType for DIVERSE, so the list view is
            // shown whatever content.viewType holds; other genders fade between views over 300 ms.
            Crossfade(
                targetState =
                    if (gender == Gender.DIVERSE) TreatmentAreaViewType.BodyPartViewType
                    else content.viewType,
                animationSpec = tween(
                    durationMillis = 300
                ),
                label = "treatment are content switch"
            ) {
                when (it) {
                    // Only DefaultViewType shows the illustration; MALE gets the male figure and
                    // any other gender reaching this branch gets the female one. The body view
                    // highlights content.selectedBodyPart, while the list view uses
                    // content.selectedTreatmentArea, so the two selections are held separately.
                    TreatmentAreaViewType.DefaultViewType -> AreaSelectionBodyView(
                        selectedBodyPart = content.selectedBodyPart,
                        imageData =
                            if (gender == Gender.MALE) MaleYogaIllustration
                            else FemaleYogaIllustration,
                        areaList = areaList,
                        existingTreatmentPartList = existingTreatmentsList,
                        onTreatmentAreaSelected = onTreatmentAreaSelected
                    )

                    else -> AreaSelectionListView(
                        selectedTreatmentArea = content.selectedTreatmentArea,
                        areaList = areaList,
                        existingTreatmentPartList = existingTreatmentsList,
                        onTreatmentAreaSelected = onTreatmentAreaSelected
                    )
                }
            }
        }
    }
}
