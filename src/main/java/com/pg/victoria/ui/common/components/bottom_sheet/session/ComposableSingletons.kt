package com.pg.victoria.ui.common.components.bottom_sheet.session

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import java.time.LocalDate

/**
 * Holds lambdas shared by the session sheets; each object-level val is created once and reused by
 * every caller.
 */
object ComposableSingletons {

    // Not named SessionDetailBottomSheetKt: the Compose compiler makes that class for the sheet's file.
    object SessionDetailBottomSheetPreview {
        // Slot content that renders nothing
        val emptyContent: @Composable (PaddingValues) -> Unit = {}


        /**
         * Preview on a dummy session paired with a dummy plan; both callbacks do nothing.
         */
        val previewContent: @Composable () -> Unit = {
            SessionDetailBottomSheetContent(
                Modifier.background(
                    color = Color.White
                ),
                SessionData.createDummyTreatmentPlanSessionData() to
                        com.pg.victoria.model.feature.treatment.FullTreatmentPlan.createDummyInstance(),
                {},
                {

                }
            )
        }

    }

    object SessionRescheduleBottomSheetPreview {

        // Slot content that renders nothing
        val emptyContent: @Composable (PaddingValues) -> Unit = {}

        /**
         * Preview on dummy data: the plan holds two dummy sessions, indicatedDays is empty, the reschedule range runs from today to LocalDate.MAX, and every
         * callback does nothing.
         */
        val previewContent: @Composable () -> Unit = {
            SessionRescheduleBottomSheet(
                Modifier.background(
                    color = Color.White
                ),
                SessionData.createDummyTreatmentPlanSessionData() to
                        com.pg.victoria.model.feature.treatment.FullTreatmentPlan.createDummyInstance()
                            .copy(
                                sessions = listOf(
                                    SessionData.createDummyTreatmentPlanSessionData(),
                                    SessionData.createDummyTreatmentPlanSessionData(),
                                )
                            ),
                emptyMap(),
                LocalDate.now()..LocalDate.MAX,
                {

                },

                { },
                {

                },
                { _: LocalDate, _: Boolean ->

                }
            )
        }
    }


}
