package com.pg.victoria.feature.home.calendar

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.d
import androidx.compose.material.IconKt
import androidx.compose.material.o0
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import com.google.common.collect.ImmutableList
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.feature.error.StatusMessageBannerViewModel
import com.pg.victoria.model.bluetooth.BleConnectionState
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.pg.victoria.model.feature.treatment.session_data.SessionStatus
import com.pg.victoria.model.feature.treatment_plan.TreatmentPlan
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.feature.user_settings.Gender
import com.pg.victoria.model.feature.user_settings.HairColor
import com.pg.victoria.model.feature.user_settings.HairDensity
import com.pg.victoria.model.feature.user_settings.TreatmentGoal
import com.pg.victoria.model.feature.user_settings.TreatmentPlanStatus
import com.pg.victoria.ui.theme.Dimens
import java.time.LocalDate
import java.util.UUID
import kotlin.Pair

/**
 * Each composable lambda here is created once and kept in a field, so every use gets the same
 * instance rather than a new one per recomposition.
 */
object `ComposableSingletons$HomeScreenKt` {
    @JvmField
    var lambda1: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1065887340, false
    ) { composer: Composer, i: Int ->
        if (i and 0xb == 2 && composer.skipping) {
            // Skipping jumps to the end of this group, so none of the body runs, the trace calls
            // included.
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                // The trace start and end must stay paired. Both are guarded by the same
                // isTraceInProgress() check, and the label points to the HomeScreen.kt source
                // position it describes.
                traceEventStart(
                    -1065887340, i, -1,
                    "com.pg.victoria.feature.home.calendar.ComposableSingletons\$HomeScreenKt.lambda-1.<anonymous> (HomeScreen.kt:477)"
                )
            }
            // The close icon uses the action_close string as its content description, and its size
            // comes from Dimens.getIconSize().
            IconKt.a(
                androidx.compose.ui.res.c.c(
                    R.drawable.ic_cancel,
                    composer,
                    6
                ),
                com.sydalio.android.c.a(
                    R.string.action_close,
                    composer,
                    6
                ),
                SizeKt.r(Modifier, Dimens.getIconSize()),
                o0.a.a(composer, o0.b).g(), composer, 392, 0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    } as Function2<Composer, Int, Unit>

    /**
     * The d parameter is not read in this body or in lambda3 and lambda4.
     */
    @JvmField
    var lambda2: Function3<d, Composer, Int, Unit> = composableLambdaInstance(
        917859271, false
    ) { it: d, composer: Composer, changed: Int ->
        if (changed and 0x51 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        }else {
            if (isTraceInProgress()) {
                traceEventStart(
                    917859271, changed, -1,
                    "com.pg.victoria.feature.home.calendar.ComposableSingletons\$HomeScreenKt.lambda-2.<anonymous> (HomeScreen.kt:731)"
                )
            }
            // Every callback is a no-op, so this entry only renders fixed state. LocalDate.now()
            // is read on each run, so the calendar follows the current date.
            HomeScreenMainContentEntry(
                HomeViewModel.HomeUiState(
                    "Victoria", null, false, HomeViewModel.CalendarState(
                        LocalDate.now()
                    ), SessionsState()
                ),
                StatusMessageBannerViewModel.StatusMessageViewState(
                    null,
                    BleConnectionState.BluetoothNotEnabled
                ),
                {}, {}, {}, {}, {}, {},
                {}, {}, composer, 920350080
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    } as Function3<d, Composer, Int, Unit>

    @JvmField
    var lambda3: Function3<d, Composer, Int, Unit> = composableLambdaInstance(
        -556786133, false
    ) { it: d, composer: Composer, changed: Int ->
        if (changed and 0x51 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else{
            if (isTraceInProgress()) {
                traceEventStart(
                    -556786133, changed, -1,
                    "com.pg.victoria.feature.home.calendar.ComposableSingletons\$HomeScreenKt.lambda-3.<anonymous> (HomeScreen.kt:765)"
                )
            }
            // Identical to lambda2 except that the third HomeUiState argument is true.
            HomeScreenMainContentEntry(
                HomeViewModel.HomeUiState(
                    "Victoria", null, true, HomeViewModel.CalendarState(
                        LocalDate.now()
                    ), SessionsState()
                ),
                StatusMessageBannerViewModel.StatusMessageViewState(
                    null,
                    BleConnectionState.BluetoothNotEnabled
                ),
                {}, {}, {}, {}, {}, {},
                {}, {}, composer, 920350080
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    } as Function3<d, Composer, Int, Unit>

    @JvmField
    var lambda4: Function3<d, Composer, Int, Unit> = composableLambdaInstance(
        249414852, false
    ) { it: d, composer: Composer, changed: Int ->
        if (changed and 0x51 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else{
            if (isTraceInProgress()) {
                traceEventStart(
                    249414852, changed, -1,
                    "com.pg.victoria.feature.home.calendar.ComposableSingletons\$HomeScreenKt.lambda-4.<anonymous> (HomeScreen.kt:799)"
                )
            }
            // All dates in this entry are taken from LocalDate.now() at the moment the body runs,
            // so they move with the current day.
            val localDate: LocalDate = LocalDate.now()
            val createCalendarContent: HomeViewModel.CalendarState =
                HomeViewModel.CalendarState(localDate)
            val emptySessions: ImmutableList<Pair<SessionData, FullTreatmentPlan>> =
                ImmutableList.of()
            val selectedDaySessions: HomeContent.SessionsContent.SelectedDaySessions =
                HomeContent.SessionsContent.SelectedDaySessions(emptySessions)
            val upcomingList: MutableList<Pair<SessionData, FullTreatmentPlan>> = ArrayList()
            var i: Int = 0
            while (true) {
                // The loop adds exactly three entries, for i equal to 0, 1 and 2. All three
                // sessions share the date today plus two days, and their random ids keep them
                // distinct.
                if (i >= 3) {
                    break
                }
                val sessionId: UUID = UUID.randomUUID()
                // Computed again on each pass, so a pass that crosses midnight could give later
                // entries a different date.
                val sessionDate: LocalDate = LocalDate.now()
                    .plusDays(2)
                val session: SessionData = SessionData(
                    sessionId,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    sessionDate,
                    SessionStatus.PLANNED,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    "DeviceId",
                    null,
                    null,
                    null,
                    null,
                    null
                )
                // Each plan holds six sessions, because 0..5 is inclusive, dated today through
                // today plus five days. The paired session from above gets its own random id, so
                // it is not one of these six.
                val fullTreatmentPlan: FullTreatmentPlan = FullTreatmentPlan(
                    TreatmentPlan(
                        UUID.randomUUID(),
                        BodyPart.FACE,
                        TreatmentPlanStatus.STARTUP,
                        TreatmentGoal.EFFICIENT_RESULTS,
                        HairDensity.SPARSE,
                        HairColor.RED,
                        emptyList(),
                        null
                    ),
                    (0..5).map {
                        SessionData(
                            UUID.randomUUID(),
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            LocalDate.now().plusDays(it.toLong()),
                            SessionStatus.PLANNED,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            "DeviceId",
                            null,
                            null,
                            null,
                            null,
                            null
                        )
                    },
                    Gender.FEMALE
                )
                upcomingList.add(
                    Pair(
                        session,
                        fullTreatmentPlan
                    )
                )
                ++i
            }
            // The selected-day list is empty, so only the three upcoming entries carry session
            // content. The banner state is Disconnected here, while the other two entries use
            // BluetoothNotEnabled.
            HomeScreenMainContentEntry(
                HomeViewModel.HomeUiState(
                    "Victoria",
                    null,
                    false,
                    createCalendarContent,
                    SessionsState(
                        null,
                        null,
                        null,
                        selectedDaySessions,
                        HomeContent.SessionsContent.UpcomingSessions(upcomingList)
                    )
                ),
                StatusMessageBannerViewModel.StatusMessageViewState(
                    null,
                    BleConnectionState.Ready.Disconnected
                ),
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                composer,
                920350080
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    } as Function3<d, Composer, Int, Unit>

    @JvmField
    var lambda5: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            370949544,
            false
        ) { composer: Composer, i: Int ->
            if (i and 0xb == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else{
                if (isTraceInProgress()) {
                    traceEventStart(
                        370949544, i, -1,
                        "com.pg.victoria.feature.home.calendar.ComposableSingletons\$HomeScreenKt.lambda-5.<anonymous> (HomeScreen.kt:873)"
                    )
                }
                // Both colours and the int are passed as zero, and the click handler does nothing.
                ActionButtonEntry(
                    0L,
                    0L,
                    0,
                    {},
                    composer,
                    3072,
                    7
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        } as Function2<Composer, Int, Unit>

    /**
     * This returns the same instance stored in lambda1. It does not create a new lambda.
     */
    fun getLambda1(): Function2<Composer, Int, Unit> = lambda1
}
