/*
 * View-model for a developer screen that lets a user toggle a BLE debug flag, clear stored
 * treatment plans and sessions, log out in two ways and switch the content environment, which then
 * restarts the app. UI events enter through onLocalEvent, which either changes State directly,
 * starts one of the public operations, or forwards a navigation Action through sendCommand.
 * Long-running work runs in launchOnIO coroutines. Those operations bracket their use case with
 * showLoading and hideLoading, then report through the alert dialog fields of State or through a
 * navigation command.
 */
package com.pg.victoria.feature.screen_guide.screen_guide_development

import android.annotation.SuppressLint
import android.content.Context
import com.pg.victoria.common.extensions.restartApp
import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.domain.feature.authentication.usecase.GetAuthStateUseCase
import com.pg.victoria.domain.feature.screen_guide.usecase.ClearLocallyCachedMediaContentUseCase
import com.pg.victoria.domain.feature.screen_guide.usecase.ClearTreatmentPlansAndSessionsUseCase
import com.pg.victoria.domain.feature.screen_guide.usecase.GetBleDebugEnabledUseCase
import com.pg.victoria.domain.feature.screen_guide.usecase.GetEnvironmentTypeUseCase
import com.pg.victoria.domain.feature.screen_guide.usecase.IsAuthenticatedUseCase
import com.pg.victoria.domain.feature.screen_guide.usecase.SetBleDebugEnabledUseCase
import com.pg.victoria.domain.feature.screen_guide.usecase.SetContentfulEnvironmentUseCase
import com.pg.victoria.model.authentication.AuthState
import com.pg.victoria.model.cms.EnvironmentType

/**
 * Keeps a Context so that ConfirmRestartApp can call restartApp; the lint suppression covers
 * holding that Context in a field of the view-model.
 */
@SuppressLint("StaticFieldLeak")
class ScreenGuideDevViewModel(
    private val context: Context,
    private val isBleDebugEnabledUseCase: GetBleDebugEnabledUseCase,
    private val setBleDebugEnabledUseCase: SetBleDebugEnabledUseCase,
    private val clearTreatmentPlansAndSessions: ClearTreatmentPlansAndSessionsUseCase,
    private val logoutUserUseCase: GetAuthStateUseCase,
    private val logoutWithoutClearingLocalData: IsAuthenticatedUseCase,
    private val getContentfulEnvironmentUseCase: GetEnvironmentTypeUseCase,
    private val setContentfulEnvironmentUseCase: SetContentfulEnvironmentUseCase,
    private val clearLocallyCachedMediaContentUseCase: ClearLocallyCachedMediaContentUseCase,
) : BaseViewModel<ScreenGuideDevViewModel.State, ScreenGuideDevViewModel.Action>(initialState = State()) {

    /**
     * The two loads run as separate coroutines, so either may finish first. Each copy changes only
     * its own field, so the two results do not overwrite each other.
     */
    init {
        launchOnIO {
            val enabled = isBleDebugEnabledUseCase()
            updateState { it.copy(isBleDebugEnabled = enabled) }
        }
        launchOnIO {
            val selectedEnv = getContentfulEnvironmentUseCase()
            updateState { it.copy(contentfulEnv = selectedEnv) }
        }
    }

    private fun hideLoading() {
        updateState { it.copy(isLoading = false) }
    }

    private fun showLoading() {
        updateState { it.copy(isLoading = true) }
    }

    /**
     * The outcome is shown in the alert dialog. On error the message is the error type's toString
     * and the title is "Error". On success the message is "Success" and the title is left empty.
     */
    fun clearSessionData() {
        launchOnIO {
            showLoading()
            val result = clearTreatmentPlansAndSessions()
            hideLoading()
            when {
                result.isError() -> updateAlertDialogState(result.errorOrNull()?.errorType.toString(), "Error")
                result.isSuccess() -> updateAlertDialogState("Success")
            }
        }
    }

    /**
     * The return value of logoutWithoutClearingLocalData is not checked. Navigation to
     * LOGOUT_WITHOUT_CLEARING_LOCAL_DATA happens once the call returns.
     */
    fun logoutAndInvalidateTokens() {
        launchOnIO {
            showLoading()
            logoutWithoutClearingLocalData()
            hideLoading()

            sendCommand(Action.Navigation.NavigateToDestination(destination = ScreenGuideDevDestination.LOGOUT_WITHOUT_CLEARING_LOCAL_DATA))
        }
    }

    /**
     * The outcome decides what happens next. An error shows its errorType text with an empty
     * title. A SignedOut result sends navigation to LOGOUT. A null result does nothing. Any other
     * state shows that state's toString in the alert.
     */
    fun logoutUser() {
        launchOnIO {
            showLoading()
            val result = logoutUserUseCase()
            hideLoading()
            when {
                result.isError() -> result.errorOrNull()?.let { updateAlertDialogState(it.errorType.toString()) }
                result.isSuccess() -> {
                    val authState = result.getOrNull()
                    when (authState) {
                        is AuthState.SignedOut -> sendCommand(
                            Action.Navigation.NavigateToDestination(ScreenGuideDevDestination.LOGOUT)
                        )
                        null -> null
                        else -> updateAlertDialogState(authState.toString())
                    }
                }
            }
        }
    }

    /**
     * State is updated before the value is stored, so the switch reflects the new value at once.
     * If the save does not succeed, nothing here resets the state.
     */
    fun saveBleDebugMode(enabled: Boolean) {
        updateState { it.copy(isBleDebugEnabled = enabled) }
        launchOnIO {
            saveBleDebugEnabled(enabled)
        }
    }

    private suspend fun saveBleDebugEnabled(enabled: Boolean) {
        setBleDebugEnabledUseCase(SetBleDebugEnabledUseCase.Params(enabled))
    }

    /**
     * Defaults give a first frame with the BLE debug flag off, no loading, environment MASTER and
     * every dialog hidden. The init loads then replace the flag and the environment.
     */
    data class State(
        val isBleDebugEnabled: Boolean = false,
        val isLoading: Boolean = false,
        val contentfulEnv: EnvironmentType = EnvironmentType.MASTER,
        val dialogContent: DialogContent = DialogContent(),
        val alertDialogContent: AlertDialogContent = AlertDialogContent(),
        val restartAppDialogContent: RestartAppDialogContent = RestartAppDialogContent(),
    ) : CoreObserver {

        data class DialogContent(
            val message: String? = null,
            val isVisible: Boolean = false,
        )

        data class AlertDialogContent(
            val title: String? = null,
            val message: String? = null,
            val isVisible: Boolean = false,
        )

        /**
         * selectedEnv holds the environment picked by EnvironmentChangedEvent until the user
         * confirms or dismisses the restart.
         */
        data class RestartAppDialogContent(
            val isVisible: Boolean = false, val selectedEnv: EnvironmentType? = null
        )
    }

    sealed class Action : CoreCallback {
        sealed class Navigation : Action() {
            class NavigateToDestination(val destination: ScreenGuideDevDestination) : Navigation()
        }
    }

    /**
     * Only title, message and isVisible change; the title defaults to an empty string when the
     * caller passes none.
     */
    private fun updateAlertDialogState(message: String, title: String = "") {
        updateState {
            it.copy(
                alertDialogContent = it.alertDialogContent.copy(
                    title = title,
                    message = message,
                    isVisible = true
                )
            )
        }
    }

    /**
     * Only the message and visibility of dialogContent change, and the dialog is always shown.
     */
    fun updateDialogState(message: String) {
        updateState {
            it.copy(
                dialogContent = it.dialogContent.copy(
                    message = message,
                    isVisible = true
                )
            )
        }
    }

    override fun onLocalEvent(event: CoreBase) {
        when (event) {
            is ScreenGuideDevEvent.DevDestinationEvent -> {
                // DELETE_DATA, LOGOUT and LOGOUT_WITHOUT_CLEARING_LOCAL_DATA are handled here
                // instead of being forwarded. DELETE_DATA first asks for confirmation through
                // dialogContent.
                when (event.destination) {
                    ScreenGuideDevDestination.DELETE_DATA -> {
                        updateDialogState("This will delete all data and close the app. Do you wish to continue?")
                    }
                    ScreenGuideDevDestination.LOGOUT -> {
                        logoutUser()
                    }
                    ScreenGuideDevDestination.LOGOUT_WITHOUT_CLEARING_LOCAL_DATA -> {
                        logoutAndInvalidateTokens()
                    }
                    else -> sendCommand(Action.Navigation.NavigateToDestination(event.destination))
                }
            }
            is ScreenGuideDevEvent.DevFlagEvent -> {
                saveBleDebugMode(event.enabled)
            }
            // Only isVisible is cleared, so the old message stays in State until the next
            // updateDialogState overwrites it.
            ScreenGuideDevEvent.DismissDialog -> {
                updateState {
                    it.copy(
                        dialogContent = it.dialogContent.copy(
                            isVisible = false
                        )
                    )
                }
            }
            is ScreenGuideDevEvent.EnvironmentChangedEvent -> {
                // Choosing an environment does not apply it yet. It only opens the restart dialog
                // with the choice stored in restartAppDialogContent.
                updateState {
                    it.copy(
                        restartAppDialogContent = it.restartAppDialogContent.copy(
                            isVisible = true,
                            selectedEnv = (event).environmentType
                        )
                    )
                }
            }
            ScreenGuideDevEvent.DismissAlertDialog -> {
                updateState {
                    it.copy(
                        alertDialogContent = it.alertDialogContent.copy(
                            isVisible = false
                        )
                    )
                }
            }
            ScreenGuideDevEvent.ClearSessionData -> {
                clearSessionData()
            }
            // Hides the restart dialog but leaves selectedEnv in place. A later
            // EnvironmentChangedEvent overwrites it.
            ScreenGuideDevEvent.DevSubEventBase.DismissRestartAppDialog -> {
                updateState {
                    it.copy(
                        restartAppDialogContent = it.restartAppDialogContent.copy(
                            isVisible = false
                        )
                    )
                }
            }
            // The calls run in sequence inside one coroutine, and the restart comes last, after
            // the environment is stored and the cached media is cleared. If selectedEnv is null,
            // MASTER is stored; for example, a confirm that arrives with no prior
            // EnvironmentChangedEvent saves MASTER.
            ScreenGuideDevEvent.DevSubEventBase.ConfirmRestartApp -> {
                launchOnIO {
                    setContentfulEnvironmentUseCase(
                        SetContentfulEnvironmentUseCase.Params(currentState().restartAppDialogContent.selectedEnv ?: EnvironmentType.MASTER)
                    )
                    // dropCmsDb = true asks the use case to drop the CMS database as well, along
                    // with the cached media.
                    clearLocallyCachedMediaContentUseCase(
                        ClearLocallyCachedMediaContentUseCase.Params(
                            dropCmsDb = true
                        )
                    )
                    // restart app
                    context.restartApp()
                }
            }
            else -> super.onLocalEvent(event)
        }
    }
}
