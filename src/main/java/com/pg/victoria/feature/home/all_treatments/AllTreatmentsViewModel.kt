/*
 * Builds the state for the all-treatments screen. It loads the user's gender and uses the number
 * of body-part spots for that gender to decide whether another treatment plan may be created. It
 * also keeps a live map of planned and done sessions, grouped by date. Each new list of sessions
 * rebuilds the per-plan filter flags, carrying earlier choices over by body part, and then
 * recomputes the upcoming sessions shown to the user. Filter events replace the flags and rerun
 * the same filtering, while dismiss and confirm only emit navigation effects.
 */
package com.pg.victoria.feature.home.all_treatments

import com.pg.victoria.common.extensions.model.getBodyPartSpots
import com.pg.victoria.common.extensions.model.isReadyToStart
import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.domain.feature.treatment.usecase.GetTreatmentSessionsForSpecificDateUseCase
import com.pg.victoria.domain.feature.treatment.usecase.IsTreatmentPlanCreationAvailableUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.pg.victoria.model.feature.treatment.session_data.SessionStatus
import com.pg.victoria.model.feature.user_settings.Gender
import java.time.LocalDate
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

/**
 * Each date maps to the sessions on that day, each paired with the plan it belongs to.
 */
typealias SessionsMapByDateCombinedWithPlan = Map<LocalDate, List<Pair<SessionData, FullTreatmentPlan>>>
/**
 * Flag per plan: true means the user picked that plan in the filter; when no plan is true, every
 * plan is shown.
 */
typealias FilteredTreatmentPlanMapByFullSessionData = Map<FullTreatmentPlan, Boolean>

class AllTreatmentsViewModel(
    private val userSettingsUseCase: FetchUserSettingsUseCase,
    private val getTreatmentSessionsForSpecificDateUseCase: GetTreatmentSessionsForSpecificDateUseCase,
    private val isTreatmentPlanCreationAvailableUseCase: IsTreatmentPlanCreationAvailableUseCase
) : BaseViewModel<AllTreatmentsViewModel.State, AllTreatmentsViewModel.Effect>(
    initialState = State()
) {

    sealed class Effect : CoreCallback {
        sealed class Navigation : Effect() {
            object NavigateBack : Navigation()
            object NavigateClose : Navigation()
        }
    }

    data class State(
        val gender: Gender = Gender.defaultValue,
        val startDate: LocalDate = LocalDate.now(),
        val allSessions: SessionsMapByDateCombinedWithPlan = mapOf(),
        val filteredUpcomingSessions: SessionsMapByDateCombinedWithPlan = mapOf(),
        val filteredTreatmentPlans: FilteredTreatmentPlanMapByFullSessionData = mapOf(),
        val isTreatmentPlanCreationAvailable: Boolean = false,
    ) : CoreObserver

    // Each of these loaders starts its own launchOnIO job, and each job sets its own state fields.
    init {
        obtainGender()
        observeAllSessionsSinceNow()

        checkIfMorePlansCanBeCreated()
    }

    private fun checkIfMorePlansCanBeCreated() {
        launchOnIO {
            // The count comes from the stored gender, or the gender held in state when none is stored.
            val gender = userSettingsUseCase.executeNoParams().first().gender ?: currentState.gender
            // Only the number of spots is passed on; the use case decides from it whether creation
            // is still allowed.
            val bodyPartsCount = gender.getBodyPartSpots().size

            val isTreatmentPlanCreationAvailableUseCaseParams =
                IsTreatmentPlanCreationAvailableUseCase.Params(bodyPartsCount)

            val isTreatmentPlanCreationAvailable =
                isTreatmentPlanCreationAvailableUseCase.execute(isTreatmentPlanCreationAvailableUseCaseParams)

            updateState { copy(isTreatmentPlanCreationAvailable = isTreatmentPlanCreationAvailable) }
        }
    }

    /**
     * Filter non-planned sessions that has not started yet and disabled plans
     */
    private fun filterSessions(
        sessions: SessionsMapByDateCombinedWithPlan,
        filteredTreatmentPlans: FilteredTreatmentPlanMapByFullSessionData
    ): SessionsMapByDateCombinedWithPlan =
        sessions.mapNotNull { entry ->
            val sessionsForSpecificDay = entry.value.filter {
                // A pair stays only when its plan is a key of the given map, whose Boolean values
                // are not read here. Its day must also be after today, or the session must report
                // it is ready to start. For example, a session tomorrow passes, while one dated
                // today passes only if isReadyToStart.
                it.second in filteredTreatmentPlans &&
                        (entry.key.isAfter(LocalDate.now()) || it.first.isReadyToStart())
            }

            if (sessionsForSpecificDay.isNotEmpty()) {
                entry.key to sessionsForSpecificDay
            } else {
                null
            }
        }.toMap()

    private fun filterUpcomingSessions(
        allSessions: SessionsMapByDateCombinedWithPlan,
        filteredTreatmentPlans: FilteredTreatmentPlanMapByFullSessionData
    ) {
        // Only selected plans are kept, because filterSessions checks keys alone.
        var filteredTreatmentPlansUpd = filteredTreatmentPlans.filter {
            it.value
        }

        // No plan selected means no filter. For example, {A=false, B=false} becomes {A=true,
        // B=true} and both plans' sessions are kept, while {A=true, B=false} keeps only A's.
        if (filteredTreatmentPlansUpd.isEmpty()) {
            filteredTreatmentPlansUpd = filteredTreatmentPlans.mapValues {
                true
            }
        }

        val filteredSessions = filterSessions(allSessions, filteredTreatmentPlansUpd)
        updateState { copy(filteredUpcomingSessions = filteredSessions) }
    }

    // Gathers every distinct plan found in any session, each marked unselected; putIfAbsent keeps
    // the first entry for equal plan keys.
    private fun findTreatmentPlans(
        sessions: Map<LocalDate, List<Pair<SessionData, FullTreatmentPlan>>>
    ): FilteredTreatmentPlanMapByFullSessionData = mutableMapOf<FullTreatmentPlan, Boolean>().also {
        for (value in sessions.values) {
            for (pair in value) {
                it.putIfAbsent(pair.second, false)
            }
        }
    }

    private fun observeAllSessionsSinceNow() {
        launchOnIO {
            // requestedDate is read from state once, when the job starts, so later changes to
            // startDate do not rerun this query.
            val params = GetTreatmentSessionsForSpecificDateUseCase.Params(
                sessionStatusList = listOf(SessionStatus.PLANNED, SessionStatus.DONE),
                sessionDateType = GetTreatmentSessionsForSpecificDateUseCase.SessionDateType.NONE,
                requestedDate = currentState.startDate,
                shouldEnhanceSessionsWithStartRange = true
            )

            // collectLatest cancels the work for an older list when a newer one arrives.
            getTreatmentSessionsForSpecificDateUseCase.execute(params)
                .collectLatest { sessions ->
                    val treatmentPlans = findTreatmentPlans(sessions)
                    val updatedTreatmentPlanFilters = mutableMapOf<FullTreatmentPlan, Boolean>()

                    for ((fullTreatmentPlan, shouldFilter) in treatmentPlans) {
                        // Earlier flags are matched by body part rather than by plan equality, so
                        // a plan that arrives as a different object keeps the user's choice.
                        val fullTreatmentPlanKey =
                            currentState.filteredTreatmentPlans.keys.firstOrNull {
                                it.treatmentPlan.bodyPart == fullTreatmentPlan.treatmentPlan.bodyPart
                            }

                        // When no earlier plan matches, the key is null, the lookup yields null,
                        // and the plan falls back to false (unselected).
                        updatedTreatmentPlanFilters[fullTreatmentPlan] =
                            currentState.filteredTreatmentPlans[fullTreatmentPlanKey] ?: shouldFilter
                    }

                    //update filters
                    updateState {
                        copy(
                            allSessions = sessions,
                            filteredTreatmentPlans = updatedTreatmentPlanFilters
                        )
                    }

                    //update upcoming sessions based on filters
                    filterUpcomingSessions(sessions, updatedTreatmentPlanFilters)
                }
        }
    }

    private fun obtainGender() {
        launchOnIO {
            // If no gender is stored, the default gender in state stays in place.
            userSettingsUseCase.executeNoParams().first().gender?.let { gender ->
                updateState { copy(gender = gender) }
            }
        }
    }

    // Dismiss and Confirm differ only in the navigation effect they send; neither changes the
    // filter flags.
    private fun processScreenEvents(event: AllTreatmentsEvent) = when (event) {
        AllTreatmentsEvent.FilterEvent.Dismiss -> {
            // no changes
            sendCommand(Effect.Navigation.NavigateBack)
        }

        AllTreatmentsEvent.FilterEvent.Confirm -> {
            // aplied changes
            sendCommand(Effect.Navigation.NavigateClose)
        }

        is AllTreatmentsEvent.FilterEvent.FiltersChanged -> {
            //pushed new filter set
            updateState { copy(filteredTreatmentPlans = event.value) }
            // Reads currentState after the update above, so the newly pushed flags are the ones
            // applied.
            launchOnIO {
                filterUpcomingSessions(currentState.allSessions, currentState.filteredTreatmentPlans)
            }
        }
    }

    // Screen events are handled here; every other event goes to the base class.
    override fun onLocalEvent(event: CoreBase) {
        when (event) {
            is AllTreatmentsEvent -> processScreenEvents(event)
            else -> super.onLocalEvent(event)
        }
    }


}
