/*
 * Loads the planned treatment plans, turns each plan's reminder settings into one editable
 * notification item per body part, and writes the edited reminders back to those plans. Loading
 * starts on an IO coroutine from init. It fills both the screen state and a private plan cache
 * keyed by body part. Screen events then replace single items in the state map. Cancel, Done and
 * Refresh either dismiss the screen or save, and a save copies each cached plan with reminders
 * rebuilt from the current items.
 */
package com.pg.victoria.feature.settings.notifications

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.StringRes
import com.sydalio.android.c
import com.pg.victoria.common.extensions.model.getTreatmentAreaResId
import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.domain.feature.treatment.usecase.GetFullTreatmentPlansUseCase
import com.pg.victoria.domain.feature.treatment.usecase.UpdateTreatmentPlansUseCase
import com.pg.victoria.model.feature.treatment.session_data.SessionStatus
import com.pg.victoria.model.feature.treatment_plan.TreatmentPlan
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.feature.user_settings.Gender
import com.pg.victoria.model.feature.user_settings.TreatmentPlanNotification
import com.pg.victoria.ui.common.components.CountProvider
import java.time.LocalTime
import kotlinx.coroutines.flow.first

@SuppressLint("StaticFieldLeak")
class SettingsNotificationsViewModel(
    private val getAllFullTreatmentPlansUseCase: GetFullTreatmentPlansUseCase,
    private val updateTreatmentPlansUseCase: UpdateTreatmentPlansUseCase,
    private val context: Context,
) : BaseViewModel<SettingsNotificationsViewModel.State, SettingsNotificationsViewModel.ScreenEffect>(
    initialState = State(
        notificationItems = null,
    ),
) {
    /**
     * Filled only after loading finishes. buildTreatmentPlans copies plans from here, so a body
     * part with no entry produces no saved plan.
     */
    private val treatmentPlansByBodyPart: MutableMap<BodyPart, TreatmentPlan> = mutableMapOf()

    init {
        // The load runs once per view model instance. Until it completes, notificationItems stays
        // null.
        launchOnIO { getTreatmentPlansAndInitializeNotificationItemsState() }
    }

    /**
     * Only the first emission of the use case flow is used. A null emission leaves both the state
     * and the cache untouched.
     */
    private suspend fun getTreatmentPlansAndInitializeNotificationItemsState() {
        getAllFullTreatmentPlansUseCase.execute(
            GetFullTreatmentPlansUseCase.Params(
                sessionStatusList = listOf(SessionStatus.PLANNED)
            )
        ).first()?.let { fullTreatmentPlans ->
            updateState {
                copy(
                    notificationItems = fullTreatmentPlans.associate { fullTreatmentPlan ->
                        val dayOfReminder = fullTreatmentPlan.treatmentPlan.reminderSettings?.find { it.daysBefore == 0 }
                        val dayBeforeReminder = fullTreatmentPlan.treatmentPlan.reminderSettings?.find { it.daysBefore == 1 }

                        fullTreatmentPlan.treatmentPlan.bodyPart to NotificationItem(
                            titleRes = fullTreatmentPlan.treatmentPlan.bodyPart.getTreatmentAreaResId(),
                            gender = fullTreatmentPlan.gender,
                            bodyPart = fullTreatmentPlan.treatmentPlan.bodyPart,
                            remindAtDay = Triple(
                                dayOfReminder != null,
                                dayOfReminder?.time?.hour ?: 12,
                                dayOfReminder?.time?.minute ?: 0
                            ),
                            remindDayBefore = Triple(
                                dayBeforeReminder != null,
                                dayBeforeReminder?.time?.hour ?: 12,
                                dayBeforeReminder?.time?.minute ?: 0
                            ),
                        )
                        // Items are ordered by their localized treatment area title
                    }.toSortedMap(compareBy<BodyPart> { c.c(context, it.getTreatmentAreaResId()) })
                )
            }

            // associate keeps the last plan when two plans share a body part, which matches the
            // key collision in the state map above.
            treatmentPlansByBodyPart.putAll(fullTreatmentPlans.associate { Pair( it.treatmentPlan.bodyPart, it.treatmentPlan)})
        }
    }

    /**
     * Returns null while items are unloaded. Each plan's reminderSettings is replaced outright
     * with at most two entries, the same-day one first, and enabled flags decide which entries
     * survive.
     */
    private fun buildTreatmentPlans(state: State): List<TreatmentPlan>? = state.notificationItems?.map {
        val remindAtDay = it.value.remindAtDay.buildNotification(
            remindDaysBefore = 0
        )
        val remindDayBefore = it.value.remindDayBefore.buildNotification(
            remindDaysBefore = 1
        )
        treatmentPlansByBodyPart[it.key]?.copy(
            reminderSettings = mutableListOf<TreatmentPlanNotification>().apply {
                remindAtDay?.let { add(it) }
                remindDayBefore?.let { add(it) }
            }
        )
    }?.filterNotNull()

    /**
     * Screen events are handled here, and every other event is passed on to the base view model.
     */
    override fun onLocalEvent(event: CoreBase) = when (event) {
        is SettingsNotificationsEvent -> processScreenEvents(event)
        else -> super.onLocalEvent(event)
    }

    /**
     * Each item-level branch copies the item carried by the event, not the one in state, and
     * stores the result under that item's body part. A stale event item would therefore overwrite
     * newer fields.
     */
    private fun processScreenEvents(event: SettingsNotificationsEvent) {
        when (event) {
            is SettingsNotificationsEvent.Cancel -> sendCommand(ScreenEffect.NavigationEffect.Dismiss)
            is SettingsNotificationsEvent.Done -> {
                // The save runs on its own coroutine and reads currentState when it executes,
                // while navigation is sent right away without waiting for the write.
                saveReminderSettings()
                sendCommand(ScreenEffect.NavigationEffect.NavigateBack)
            }

            is SettingsNotificationsEvent.Refresh -> saveReminderSettings()
            is SettingsNotificationsEvent.SwitchToggled -> updateState {
                copy(
                    notificationItems = notificationItems?.updateNotificationItem(
                        bodyPart = event.notificationItem.bodyPart,
                        notificationItem = event.notificationItem.copy(
                            remindAtDay = event.notificationItem.remindAtDay.copy(first = event.newValue)
                        )
                    )
                )
            }

            is SettingsNotificationsEvent.SwitchChanged -> updateState {
                copy(
                    notificationItems = notificationItems?.updateNotificationItem(
                        bodyPart = event.notificationItem.bodyPart,
                        notificationItem = event.notificationItem.copy(
                            remindDayBefore = event.notificationItem.remindDayBefore.copy(first = event.newValue)
                        )
                    )
                )
            }

            is SettingsNotificationsEvent.TimeSelected -> updateState {
                // event.time is read as (hour, minute). Picking a time turns the day-before
                // reminder on and closes its picker.
                copy(
                    notificationItems = notificationItems?.updateNotificationItem(
                        bodyPart = event.notificationItem.bodyPart,
                        notificationItem = event.notificationItem.copy(
                            showDayBeforeTimePicker = false,
                            remindDayBefore = Triple(true, event.time.first, event.time.second)
                        )
                    )
                )
            }

            is SettingsNotificationsEvent.ItemSelected -> updateState {
                copy(
                    notificationItems = notificationItems?.updateNotificationItem(
                        bodyPart = event.notificationItem.bodyPart,
                        notificationItem = event.notificationItem.copy(
                            showDayBeforeTimePicker = true
                        )
                    )
                )
            }

            is SettingsNotificationsEvent.TimeUpdated -> updateState {
                // Same as TimeSelected, but for the same-day reminder and its picker.
                copy(
                    notificationItems = notificationItems?.updateNotificationItem(
                        bodyPart = event.notificationItem.bodyPart,
                        notificationItem = event.notificationItem.copy(
                            showAtDayTimePicker = false,
                            remindAtDay = Triple(true, event.time.first, event.time.second)
                        )
                    )
                )
            }

            is SettingsNotificationsEvent.ItemDetailsOpened -> updateState {
                copy(
                    notificationItems = notificationItems?.updateNotificationItem(
                        bodyPart = event.notificationItem.bodyPart,
                        notificationItem = event.notificationItem.copy(
                            showAtDayTimePicker = true
                        )
                    )
                )
            }

            is SettingsNotificationsEvent.ItemRemoved -> updateState {
                // Only the pickers are closed. The enabled flags and times are left as they were.
                copy(
                    notificationItems = notificationItems?.updateNotificationItem(
                        bodyPart = event.notificationItem.bodyPart,
                        notificationItem = event.notificationItem.copy(
                            showAtDayTimePicker = false,
                            showDayBeforeTimePicker = false
                        )
                    )
                )
            }

            is SettingsNotificationsEvent.ItemExpanded -> updateState {
                // Flips the expanded flag based on the event's copy of the item.
                copy(
                    notificationItems = notificationItems?.updateNotificationItem(
                        bodyPart = event.notificationItem.bodyPart,
                        notificationItem = event.notificationItem.copy(
                            isExpanded = event.notificationItem.isExpanded.not()
                        )
                    )
                )
            }

            // Turns off both reminders of every item but keeps their hours and minutes, so
            // re-enabling one restores the earlier time. Each item gets its own updateState,
            // applied to the state left by the previous one.
            SettingsNotificationsEvent.Reset -> {
                currentState.notificationItems?.forEach { item ->
                    updateState {
                        val newItem = item.value.copy(
                            remindAtDay = item.value.remindAtDay.copy(false),
                            remindDayBefore = item.value.remindDayBefore.copy(false)
                        )
                        copy(
                            notificationItems = notificationItems?.updateNotificationItem(
                                bodyPart = item.key,
                                notificationItem = newItem,
                            )
                        )
                    }
                }
            }
        }
    }

    private fun saveReminderSettings() {
        launchOnIO {
            // The plans are built inside the coroutine, so they reflect the state at run time, not
            // at the moment the event arrived.
            val plans = buildTreatmentPlans(currentState)
            // Nothing is written when the items were never loaded.
            plans?.let { updateTreatmentPlansUseCase.execute(UpdateTreatmentPlansUseCase.Params(it)) }
        }
    }

    /**
     * Reads the Triple as (enabled, hour, minute). A disabled Triple gives null, so that reminder
     * is left out of the plan. LocalTime.of throws DateTimeException for an hour outside 0..23 or
     * a minute outside 0..59.
     */
    private fun Triple<Boolean, Int, Int>.buildNotification(remindDaysBefore: Int) = if (first) {
        val time = LocalTime.of(second, third)
        TreatmentPlanNotification(remindDaysBefore, time)
    } else {
        null
    }

    /**
     * One-off navigation commands, sent through sendCommand rather than stored in State.
     */
    sealed class ScreenEffect : CoreCallback {
        sealed class NavigationEffect : ScreenEffect() {
            object NavigateBack : NavigationEffect()
            object Dismiss : NavigationEffect()
        }
    }

    /**
     * notificationItems is null until loading completes, then holds one item per body part.
     */
    data class State(
        val notificationItems: Map<BodyPart, NotificationItem>? = null,
    ) : CoreObserver {
        /**
         * Returns false for both a null map and an empty map.
         */
        fun hasAnyReminderEnabled(): Boolean = notificationItems?.any {
            it.value.remindAtDay.first ||
                    it.value.remindDayBefore.first
        } ?: false
    }

    /**
     * remindAtDay and remindDayBefore are (enabled, hour, minute) Triples for reminders with
     * daysBefore 0 and 1. The two picker flags control which time picker is shown.
     */
    data class NotificationItem(
        @StringRes val titleRes: Int,
        val gender: Gender,
        val bodyPart: BodyPart,
        val isExpanded: Boolean = false,
        val showAtDayTimePicker: Boolean = false,
        val showDayBeforeTimePicker: Boolean = false,
        val remindAtDay: Triple<Boolean, Int, Int> = getDefaultReminderTime(),
        val remindDayBefore: Triple<Boolean, Int, Int> = getDefaultReminderTime(),
    ) : CountProvider {
        override fun getCount(): Int = titleRes

        companion object {
            /**
             * Defaults to disabled at 12:00, the same fallback used when loading a plan without
             * that reminder.
             */
            private fun getDefaultReminderTime() = Triple(
                false,
                12,
                0
            )
        }
    }

    /**
     * Copy-on-write, so the state map is never changed in place. toMutableMap yields an
     * insertion-ordered map, so a replaced key keeps its current position and a new key is
     * appended at the end.
     */
    private fun Map<BodyPart, NotificationItem>.updateNotificationItem(
        bodyPart: BodyPart,
        notificationItem: NotificationItem
    ): Map<BodyPart, NotificationItem> = toMutableMap().apply {
        this[bodyPart] = notificationItem
    }.toMap()
}
