/*
 * Renders the review step of treatment plan creation. It shows a body-area header at the top, a
 * list of the chosen details in the middle and an info message at the bottom. ReviewPlanDetails
 * decides whether the list appears at all. ReviewPlanList turns each chosen value into an image
 * and a title through the model extension functions, then emits one row per detail. Each row's
 * click reports a distinct TreatmentPlanContentType through onReviewItemClicked, so the caller
 * learns which detail the user tapped.
 */
package com.pg.victoria.feature.treatment_plan_creation.guide.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.sydalio.android.c
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.model.getHairColorImageRes
import com.pg.victoria.common.extensions.model.getHairColorStringResWithSuffix
import com.pg.victoria.common.extensions.model.getHairDensityIconRes
import com.pg.victoria.common.extensions.model.getHairDensityStringResWithSuffix
import com.pg.victoria.common.extensions.model.getImageRes
import com.pg.victoria.common.extensions.model.getTitleRes
import com.pg.victoria.common.utils.formatter.LocaleFormats
import com.pg.victoria.feature.common.AreaSpec
import com.pg.victoria.feature.treatment_plan_creation.guide.content_pages.TreatmentPlanContentType
import com.pg.victoria.model.feature.treatment.HairDensityIconSetType
import com.pg.victoria.model.feature.user_settings.HairColor
import com.pg.victoria.model.feature.user_settings.HairDensity
import com.pg.victoria.model.feature.user_settings.TreatmentGoal
import com.pg.victoria.ui.common.components.BodyAreaIconAndHeader
import com.pg.victoria.ui.common.components.InfoMessage
import com.pg.victoria.ui.common.components.TreatmentPlanReviewListItem
import com.pg.victoria.ui.theme.Dimens
import java.time.LocalDate

/**
 * Every detail parameter is nullable, so the caller can pass partial selections; only the header
 * and the info message are guaranteed to appear.
 */
@Composable
fun ReviewPlanDetails(
    hairColor: HairColor?,
    hairDensity: HairDensity?,
    treatmentGoal: TreatmentGoal?,
    startDate: LocalDate?,
    gender: AreaSpec?,
    hairDensityIcoSetType: HairDensityIconSetType,
    onReviewItemClicked: (TreatmentPlanContentType) -> Unit,
) {
    // The outer Column fills the screen, and the weighted inner Column takes whatever height is
    // left after the spacer and the info message, which keeps the message pinned to the bottom.
    Column(
        Modifier.fillMaxSize(),
    ) {
        Column(
            Modifier
                .weight(1f),
        ) {
            BodyAreaIconAndHeader(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally),
                gender = gender
            )
            Spacer(modifier = Modifier.height(Dimens.size24e))
            // The review list is shown only once every detail has been chosen
            if (hairColor != null && hairDensity != null && treatmentGoal != null) {
                // The start date is checked separately from the other three, but a null date also
                // hides the whole list, not just its row.
                startDate?.let {
                    ReviewPlanList(
                        hairColor = hairColor,
                        hairDensity = hairDensity,
                        treatmentGoal = treatmentGoal,
                        startDate = startDate,
                        hairDensityIcoSetType = hairDensityIcoSetType,
                        onReviewItemClicked = onReviewItemClicked
                    )
                }
            }
        }
        // The spacer and info message sit outside the weighted column, so they show even when the
        // list is hidden.
        Spacer(modifier = Modifier.height(Dimens.size16b))
        InfoMessage(
            modifier = Modifier.fillMaxWidth(),
            text = c.a(
                R.string.review_your_details_harriette_text
            ),
        )
    }
}

/**
 * Takes only non-null values and builds four rows in a fixed order: hair color, hair density,
 * treatment goal, start date.
 */
@Composable
private fun ReviewPlanList(
    hairColor: HairColor,
    hairDensity: HairDensity,
    treatmentGoal: TreatmentGoal,
    startDate: LocalDate,
    hairDensityIcoSetType: HairDensityIconSetType,
    onReviewItemClicked: (TreatmentPlanContentType) -> Unit,
) {
    val hairColorImageRes = painterResource(hairColor.getHairColorImageRes())
    val hairColorStringRes = c.a(
        hairColor.getHairColorStringResWithSuffix()
    )

    // The density icon depends on hairDensityIcoSetType as well as on the density, so one density
    // can show different icons for different icon sets.
    val hairDensityImageRes = painterResource(
        hairDensity.getHairDensityIconRes(
            group = hairDensityIcoSetType
        )
    )
    val hairDensityStringRes = c.a(
        hairDensity.getHairDensityStringResWithSuffix()
    )

    val treatmentGoalImageRes = painterResource(treatmentGoal.getImageRes())
    val treatmentGoalStringRes = c.a(
        treatmentGoal.getTitleRes()
    )

    val startDateStringRes = c.a(
        R.string.review_your_details_start_date
    )

    // The displayed date depends on the fullDate formatter from LocaleFormats, so its pattern and
    // language follow that shared formatter rather than anything set here.
    val pattern = LocaleFormats.formatters.fullDate
    val dateStr = pattern.format(startDate)

    // The rows are emitted with no wrapping layout, so they stack inside the caller's weighted
    // Column.
    TreatmentPlanReviewListItem(
        itemImage = hairColorImageRes,
        itemTitle = hairColorStringRes,
        onReviewItemClicked = { onReviewItemClicked(TreatmentPlanContentType.HAIR_COLOR_SELECTION) }

    )
    TreatmentPlanReviewListItem(
        itemImage = hairDensityImageRes,
        itemTitle = hairDensityStringRes,
        onReviewItemClicked = { onReviewItemClicked(TreatmentPlanContentType.HAIR_DENSITY_SELECTION) }

    )
    TreatmentPlanReviewListItem(
        itemImage = treatmentGoalImageRes,
        itemTitle = treatmentGoalStringRes,
        onReviewItemClicked = { onReviewItemClicked(TreatmentPlanContentType.TREATMENT_GOAL_SELECTION) }

    )
    // This is the only row with a separate itemSubtitle: the start-date title is the label and the
    // formatted date is the value.
    TreatmentPlanReviewListItem(
        itemImage = painterResource(R.drawable.ic_calendar),
        itemTitle = startDateStringRes,
        itemSubtitle = dateStr,
        onReviewItemClicked = { onReviewItemClicked(TreatmentPlanContentType.TREATMENT_START_DATE_SELECTION) }

    )
}
