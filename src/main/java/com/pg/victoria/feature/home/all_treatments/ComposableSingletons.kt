/*
 * Holds composable lambdas as vals of nested singleton objects, so each lambda is created once
 * when its object initializes and the same instance is reused wherever it is passed. The filter
 * title is an extension on LazyItemScope, and FilterListBottomSheetLazyContent hands it straight
 * to a lazy list item. The three previews build fixed dummy data: a filter sheet with three plans
 * checked true, false, true and opened as Expanded; a screen with three sessions under today's
 * date; and a headline for today. Their callbacks are empty lambdas, so preview clicks do nothing.
 * Because LocalDate.now() is read inside the lambdas, the preview date is the day the preview is
 * rendered.
 */
package com.pg.victoria.feature.home.all_treatments

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

import com.sydalio.android.c
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.feature.treatment_plan_session_detail.SessionDetailViewModel
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.pg.victoria.model.feature.user_settings.Gender
import com.pg.victoria.ui.common.components.TextHeader2
import com.pg.victoria.ui.theme.Dimens
import com.pg.victoria.ui.theme.textPrimary

import java.time.LocalDate

/**
 * This opt-in, and the one on the nested object, permit the experimental Material bottom sheet API
 * that the sheet preview uses through rememberModalBottomSheetState and ModalBottomSheetValue.
 */
@OptIn(ExperimentalMaterialApi::class)
object ComposableSingletons {
    /**
     * FilterListBottomSheetLazyContent refers to the title lambda by the qualified name
     * ComposableSingletons.AllTreatmentsScreenKt.filterListTitle, so renaming either object breaks
     * that call.
     */
    @OptIn(ExperimentalMaterialApi::class)
    object AllTreatmentsScreenKt {
        // Title item of the filter bottom sheet list.
        val filterListTitle: @Composable LazyItemScope.() -> Unit = {
            TextHeader2(
                text = c.a(R.string.all_treatments_bottom_sheet_filter_title),
                modifier = Modifier
                    .padding(vertical = Dimens.size16b)
                    .padding(horizontal = Dimens.size20b)
                    .fillMaxWidth(),
                color = MaterialTheme.colors.textPrimary,
                textAlign = TextAlign.Start
            )
        }

        // Preview content for the filter bottom sheet with dummy plans.
        val filterListBottomSheetPreview: @Composable () -> Unit = {
            FilterListBottomSheetContent(
                Gender.defaultValue,
                mutableMapOf(
                    Pair(FullTreatmentPlan.createDummyInstance(), true),
                    Pair(FullTreatmentPlan.createDummyInstance(), false),
                    Pair(FullTreatmentPlan.createDummyInstance(), true)
                ),
                rememberModalBottomSheetState(ModalBottomSheetValue.Expanded),
                {}
            )
        }

        // Preview content for the screen with dummy sessions for today.
        val allTreatmentsScreenPreview: @Composable () -> Unit = {
            AllTreatmentsScreen(
                AllTreatmentsViewModel.State(
                    filteredUpcomingSessions = mapOf(
                        LocalDate.now() to listOf(
                            SessionData.createDummyTreatmentPlanSessionData() to FullTreatmentPlan.createDummyInstance(),
                            SessionData.createDummyTreatmentPlanSessionData() to FullTreatmentPlan.createDummyInstance(),
                            SessionData.createDummyTreatmentPlanSessionData() to FullTreatmentPlan.createDummyInstance()
                        )
                    )
                ),
                SessionDetailViewModel.State(),
                {},
                {}
            )
        }

        // Preview content for the date headline.
        val dateHeadlinePreview: @Composable () -> Unit = {
            DateHeadline(
                date = LocalDate.now()
            )
        }
    }
}
