/*
 * Holds a testing form of treatment-plan settings and turns it into a request to create and store
 * a plan with its sessions. On construction it starts two background loads: one reads user
 * settings to fill gender, the other lists existing plans and builds a map of body parts that have
 * no plan yet, each with its recommended plan duration. Screen events reach onLocalEvent, and each
 * one replaces a single State field through copy. Saving raises loading, runs the create use case,
 * refreshes the free body parts and then clears loading.
 */
package com.pg.victoria.feature.screen_guide.testing_plan_creation

import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.domain.feature.treatment.usecase.CreateAndStoreTreatmentPlanAndSessionsUseCase
import com.pg.victoria.domain.feature.treatment.usecase.GetTreatmentDataUseCase
import com.pg.victoria.domain.feature.treatment.usecase.GetTreatmentPlansUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.feature.user_settings.Gender
import com.pg.victoria.model.feature.user_settings.HairColor
import com.pg.victoria.model.feature.user_settings.HairDensity
import com.pg.victoria.model.feature.user_settings.TreatmentGoal
import com.pg.victoria.model.feature.user_settings.TreatmentPlanNotification
import com.pg.victoria.model.feature.user_settings.TreatmentPlanStatus

import java.time.LocalDate

import kotlinx.coroutines.flow.first

class TestingPlanViewModel(
    private val createAndStoreTreatmentPlanAndSessionsUseCase: CreateAndStoreTreatmentPlanAndSessionsUseCase,
    private val getUserSettingsUseCase: FetchUserSettingsUseCase,
    private val getAllTreatmentPlansUseCase: GetTreatmentPlansUseCase,
    private val treatmentDataUseCase: GetTreatmentDataUseCase,
) : BaseViewModel<TestingPlanViewModel.State, CoreCallback>(initialState = TestingPlanViewModel.State()) {

    /**
     * The two loads run in separate launches, so their updates can arrive in either order. They
     * write different fields: gender here, and bodyPart with supportedBodyParts in the body-part
     * load.
     */
    init {
        updateGenderInfo()
        updateListOfAvailableBodyPartsToCreateTreatmentPlan()
    }

    /**
     * The params are built from currentState before the background work starts, so edits made
     * while the save runs don't change this save.
     */
    fun saveTreatmentPlan() {
        updateState {
            copy(
                loading = true
            )
        }

        // hairDensity goes into both Params and TestingParams. The two counts use !!, which throws
        // NullPointerException if an event has set either one to null.
        val params = currentState.run {
            CreateAndStoreTreatmentPlanAndSessionsUseCase.Params(
                gender = gender,
                bodyPart = bodyPart,
                goal = treatmentGoal,
                density = hairDensity,
                color = hairColor,
                startPlanDate = startDate,
                appVersionName = "2.0.1",
                notifications = notifications,
                treatmentCount = totalSessionCount!!,
                testingParams = CreateAndStoreTreatmentPlanAndSessionsUseCase.TestingParams(
                    treatmentPlanStatus = treatmentPlanStatus,
                    treatmentCompletedCount = completedSessionCount!!,
                    hasPlanBeenMonthly = hasPlanBeenMonthly,
                    hairDensity = hairDensity,
                )
            )
        }

        // The plan is stored before the refresh starts, so the part that was just planned drops
        // out of supportedBodyParts. Because the refresh launches its own coroutine, loading is
        // cleared without waiting for it to finish.
        launchOnIO {
            //save treatment plan
            createAndStoreTreatmentPlanAndSessionsUseCase.execute(params)
            updateListOfAvailableBodyPartsToCreateTreatmentPlan()

            updateState {
                copy(
                    loading = false
                )
            }
        }
    }


    /**
     * With the defaults, the form has 10 total sessions with 1 completed, a start date of the day
     * the State is created, and no notifications. supportedBodyParts stays empty until the
     * body-part load fills it.
     */
    data class State(
        val gender: Gender = Gender.defaultValue,
        val bodyPart: BodyPart = BodyPart.ARMPITS,
        val treatmentGoal: TreatmentGoal = TreatmentGoal.EFFICIENT_RESULTS,
        val hairDensity: HairDensity = HairDensity.SPARSE,
        val hairColor: HairColor = HairColor.BLACK,
        val startDate: LocalDate = LocalDate.now(),
        val notifications: List<TreatmentPlanNotification> = listOf(),
        val totalSessionCount: Int? = 10,
        val completedSessionCount: Int? = 1,
        val treatmentPlanStatus: TreatmentPlanStatus = TreatmentPlanStatus.STARTUP,
        val hasPlanBeenMonthly: Boolean = false,
        val isStartMovedBack: Boolean = false,
        val loading: Boolean = false,
        val supportedBodyParts: Map<BodyPart, Int> = mapOf(),
    ) : CoreObserver

    private fun updateGenderInfo() {
        launchOnIO {
            // first() takes one emission from the settings flow and then stops collecting, so
            // later settings changes don't update gender. A null gender falls back to
            // Gender.defaultValue.
            val userSettings = getUserSettingsUseCase.executeNoParams().first()

            updateState {
                copy(
                    gender = userSettings.gender ?: Gender.defaultValue,
                )
            }
        }
    }

    private fun updateListOfAvailableBodyPartsToCreateTreatmentPlan() {
        launchOnIO {
            val plans = getAllTreatmentPlansUseCase.execute(
                GetTreatmentPlansUseCase.Params()
            ).first()

            val planBodyParts = plans.map { it.bodyPart }

            // Any body part used by at least one existing plan is removed. For example, two plans
            // for ARMPITS collapse to one set entry, and only ARMPITS leaves the list.
            val availableParts = BodyPart.values().toMutableList().apply {
                removeAll(planBodyParts.toSet())
            }

            val availablePartsWithSessionLengths = mutableMapOf<BodyPart, Int>()

            // The treatment data is fetched once per free part, one call after another inside this
            // coroutine. Each map value is that part's recommendedPlanDuration.
            availableParts.forEach { part ->
                val info = treatmentDataUseCase.execute(GetTreatmentDataUseCase.Params(part))
                availablePartsWithSessionLengths[part] =
                    info.recommendedPlanDuration
            }

            // When every body part already has a plan, the current selection is kept.
            // `mutableMapOf` keeps insertion order, so the selection moves to the first free part
            // in `BodyPart.values()` order.
            updateState {
                copy(
                    supportedBodyParts = availablePartsWithSessionLengths,
                    bodyPart = availablePartsWithSessionLengths.keys.firstOrNull() ?: bodyPart,
                )
            }
        }
    }

    /**
     * Each listed action replaces one State field, and any other event is passed to the base
     * class.
     */
    override fun onLocalEvent(event: CoreBase) {
        when (event) {

            // Reset stores a plan from the current form, along the same path as a direct
            // saveTreatmentPlan call.
            TestingPlanCreationAction.Reset -> {
                saveTreatmentPlan()
            }
            is TestingPlanCreationAction.LengthSelected -> {
                updateState {
                    copy(
                        completedSessionCount = event.length
                    )
                }
            }
            is TestingPlanCreationAction.IndexSelected -> {
                updateState {
                    copy(
                        totalSessionCount = event.index
                    )
                }
            }
            is TestingPlanCreationAction.BodyPartSelected -> {
                updateState {
                    copy(
                        bodyPart = event.bodyPart
                    )
                }
            }
            is TestingPlanCreationAction.TreatmentStatusSelected -> {
                updateState {
                    copy(
                        treatmentPlanStatus = event.treatmentStatus
                    )
                }
            }
            is TestingPlanCreationAction.ToggleChanged -> {
                updateState {
                    copy(
                        hasPlanBeenMonthly = event.enabled
                    )
                }
            }
            is TestingPlanCreationAction.DateSelected -> {
                updateState {
                    copy(
                        startDate = event.date
                    )
                }
            }
            is TestingPlanCreationAction.HairDensitySelected -> {
                updateState {
                    copy(
                        hairDensity = event.hairDensity
                    )
                }
            }
            else -> super.onLocalEvent(event)
        }
    }
}
