/*
 * Holds shared composable lambdas that render a close icon, a button and the home screen in three
 * states, each with fixed sample data and callbacks that do nothing. Every HomeScreen call passes
 * a home state, a status banner state and eight empty callbacks. Dates come from LocalDate.now()
 * each time a lambda runs, so the calendar and session days move with the system clock.
 */
package com.pg.victoria.feature.home.calendar

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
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
import com.pg.victoria.ui.common.components.ActionButton
import com.pg.victoria.ui.theme.Dimens
import java.time.LocalDate
import java.util.UUID

object `ComposableSingletons$HomeScreenKt` {
    // The close icon uses the action_close string as its content description.
    @JvmField
    var lambda1: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_cancel),
            stringResource(R.string.action_close),
            Modifier.size(Dimens.size24),
            tint = MaterialTheme.colors.onPrimary
        )
    }

    /**
     * Only the first name and a calendar anchored on today are set, so every other home state
     * field keeps its default, and the banner reports Bluetooth as not enabled. The eight empty
     * callbacks are matched to HomeScreen's parameters by position.
     */
    @JvmField
    var lambda2: @Composable () -> Unit = {
        HomeScreen(
            HomeViewModel.State(firstname = "Victoria", calendarContent = HomeViewModel.CalendarContent(LocalDate.now())),
            StatusMessageBannerViewModel.State(null, BleConnectionState.BluetoothNotEnabled),
            {}, {}, {}, {}, {}, {}, {}, {}
        )
    }

    // Identical to lambda2 except that the tutorial flag is true.
    @JvmField
    var lambda3: @Composable () -> Unit = {
        HomeScreen(
            HomeViewModel.State(
                firstname = "Victoria",
                shouldDisplayTutorial = true,
                calendarContent = HomeViewModel.CalendarContent(LocalDate.now())
            ),
            StatusMessageBannerViewModel.State(null, BleConnectionState.BluetoothNotEnabled),
            {}, {}, {}, {}, {}, {}, {}, {}
        )
    }

    // Three upcoming sessions dated today plus two days, each paired with a plan of six sessions
    // dated today through today plus five days. The selected-day list is empty.
    @JvmField
    var lambda4: @Composable () -> Unit = {
        val upcomingList = (0 until 3).map {
            // The map body runs on every composition, so each of the three sessions gets a new
            // random id each time while the date, status and device stay fixed.
            val session = SessionData(
                sessionId = UUID.randomUUID(),
                sessionStartTime = LocalDate.now().plusDays(2),
                sessionStatus = SessionStatus.PLANNED,
                deviceId = "DeviceId"
            )
            // The plan is built from positional arguments, so their order must follow the
            // TreatmentPlan and FullTreatmentPlan constructors. The inclusive range 0..5 yields
            // six copies, for example day 0 is today and day 5 is today plus five days, each with
            // its own fresh id.
            val fullTreatmentPlan = FullTreatmentPlan(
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
                (0..5).map { day -> session.copy(sessionId = UUID.randomUUID(), sessionStartTime = LocalDate.now().plusDays(day.toLong())) },
                Gender.FEMALE
            )
            // Each element pairs a session with its plan, and the list is passed with
            // hasAnySessions set to true while the banner shows a disconnected device.
            Pair(session, fullTreatmentPlan)
        }
        HomeScreen(
            HomeViewModel.State(
                firstname = "Victoria",
                calendarContent = HomeViewModel.CalendarContent(LocalDate.now()),
                listContent = CalendarState(upcomingSessions = upcomingList, hasAnySessions = true)
            ),
            StatusMessageBannerViewModel.State(null, BleConnectionState.Ready.Disconnected),
            {}, {}, {}, {}, {}, {}, {}, {}
        )
    }

    // The create-plan button with a click handler that does nothing.
    @JvmField
    var lambda5: @Composable () -> Unit = {
        ActionButton(onClick = {})
    }

    /**
     * Returns whatever lambda1 holds at call time, so a reassignment of the field shows up here
     * too.
     */
    fun getLambda1(): @Composable () -> Unit = lambda1
}
