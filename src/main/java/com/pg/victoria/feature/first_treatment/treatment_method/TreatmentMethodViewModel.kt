/*
 * Picks the recommended treatment method for the plan's body part and drives the treatment-method
 * screen. On creation it reads the shared plan flow once, fills state with that method and
 * placeholder assets, then swaps in the loaded screen content. Screen events arrive through
 * onLocalEvent and become either navigation effects or changes to the info-dialog flag.
 */
package com.pg.victoria.feature.first_treatment.treatment_method

import com.pg.victoria.common.extensions.model.getVideoScreenType
import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.domain.feature.content_management.usecase.GetScreenContentUseCase
import com.pg.victoria.domain.feature.treatment.usecase.GetTreatmentDataUseCase
import com.pg.victoria.model.cms.ScreenAssets
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.feature.user_settings.TreatmentMethod
import kotlinx.coroutines.flow.StateFlow

class TreatmentMethodViewModel(
    private val getTreatmentDataUseCase: GetTreatmentDataUseCase,
    private val fullTreatmentPlanStateFlow: StateFlow<Pair<FullTreatmentPlan, SessionData>?>,
    private val getScreenContentUseCase: GetScreenContentUseCase,
) : BaseViewModel<TreatmentMethodViewModel.State, TreatmentMethodViewModel.Effect>(initialState = State()) {

    init {
        launchOnIO {
            // Reads only the flow's current value and does not collect later emissions; if no plan
            // or body part is present yet, the coroutine ends and state keeps its defaults.
            val bodyPart =
                fullTreatmentPlanStateFlow.value?.first?.treatmentPlan?.bodyPart ?: return@launchOnIO
            val recommendedMethod = getRecommendedTreatmentMethod(bodyPart = bodyPart)
            // The screen type comes from the recommended method, and the same type is used both
            // for the placeholder assets and for the content request.
            val screenType = recommendedMethod.getVideoScreenType()
            // The first update holds only the screen type, so observers see the correct type
            // before the content call returns; the second update then overwrites screenContent.
            updateState {
                copy(
                    recommendedMethod = recommendedMethod,
                    screenContent = ScreenAssets(screenType = screenType)
                )
            }

            // Replace the placeholder assets with the loaded screen content
            val screenContent =
                getScreenContentUseCase.execute(params = GetScreenContentUseCase.ScreenTypeParams(screenType = screenType))
            updateState {
                copy(
                    screenContent = screenContent,
                )
            }


        }
    }

    /**
     * Suspends on the treatment-data use case for this body part and keeps only its recommended
     * method from the result.
     */
    private suspend fun getRecommendedTreatmentMethod(bodyPart: BodyPart): TreatmentMethod {
        val treatmentData = getTreatmentDataUseCase.execute(params = GetTreatmentDataUseCase.Params(
                bodyPart = bodyPart
            )
        )
        return treatmentData.recommendedTreatmentMethod
    }


    /**
     * Back, continue and skip send one-shot navigation effects and leave state unchanged; show and
     * hide only set the dialog flag in state.
     */
    fun onScreenEvent(screenEvent: ScreenEvent2) {
        when (screenEvent) {
            ScreenEvent2.BackEvent -> sendCommand(Effect.Navigation.NavigateBack)
            ScreenEvent2.ContinueEvent -> sendCommand(Effect.Navigation.NavigateToNext)
            ScreenEvent2.SkipEvent -> sendCommand(Effect.Navigation.NavigateToHome)
            ScreenEvent2.ShowInfoEvent -> updateState { copy(showTreatmentMethodInfoDialog = true) }
            ScreenEvent2.HideInfoEvent -> updateState { copy(showTreatmentMethodInfoDialog = false) }
        }
    }


    /**
     * Passes this screen's own events to onScreenEvent and leaves any other CoreBase event to the
     * base class.
     */
    override fun onLocalEvent(event: CoreBase) {
        when (event) {
            is ScreenEvent2 -> onScreenEvent(screenEvent = event)
            else -> super.onLocalEvent(event)
        }
    }

    /**
     * Until init loads data, the method defaults to STAMPING, and screenContent is built from that
     * default because a Kotlin default value may use an earlier parameter; no code in this class
     * changes videoPlayerContent, so it keeps the FT_Q type.
     */
    data class State(
        val recommendedMethod: TreatmentMethod = TreatmentMethod.STAMPING,
        val showTreatmentMethodInfoDialog: Boolean = false,
        val screenContent: ScreenAssets = ScreenAssets(screenType = recommendedMethod.getVideoScreenType()),
        val videoPlayerContent: ScreenAssets = ScreenAssets(screenType = ScreenAssets.ScreenType.FT_Q)
    ) : CoreObserver {
        fun getPrimaryVideo(): ScreenAssets.MediaAsset? {
            // Gives the first video, or null when the video list is null or empty.
            return screenContent.videos?.getOrNull(0)
        }
    }

    /**
     * Effects go out through sendCommand rather than through State; the three defined here are all
     * navigation targets.
     */
    sealed class Effect() : CoreCallback {
        sealed class Navigation : Effect() {
            object NavigateToNext : Navigation()
            object NavigateBack : Navigation()
            object NavigateToHome : Navigation()
        }

    }
}
