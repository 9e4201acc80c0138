/*
 * Holds the support settings screen's state and turns its events into state changes or one-off
 * navigation effects. When created, it fetches the analytics user id in the background and stores
 * it in State. Events arrive through onLocalEvent, which routes Event instances to onScreenEvent
 * and passes anything else to the base class. Sending logs sets loading, fetches the log file on
 * the IO path, and then either records an error for display or clears loading and emits a share
 * effect.
 */
package com.pg.victoria.feature.settings.support

import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.domain.feature.analytics.usecase.GetAnalyticsIdUseCase
import com.pg.victoria.domain.feature.log.GetLYUserLogsUseCase
import com.pg.victoria.model.error.ErrorType
import com.pg.victoria.model.result.ErrorResult
import com.pg.victoria.model.result.Result
import java.io.File

class SettingsSupportViewModel(
    private val getLogsUseCase: GetLYUserLogsUseCase,
    private val getUxCamUserIdUseCase: GetAnalyticsIdUseCase
) : BaseViewModel<SettingsSupportViewModel.State, SettingsSupportViewModel.Effect>(
    initialState = SettingsSupportViewModel.State()
) {

    /**
     * The id is fetched once for each view model; until the fetch returns, userId keeps its empty
     * default.
     */
    init {
        launchOnIO {
            getUxCamUserId()
        }
    }

    // state logic

    private suspend fun getUxCamUserId() {
        val uxCamId = getUxCamUserIdUseCase.executeNoParams()
        updateState {
            it.copy(userId = uxCamId)
        }
    }

    // event logic

    private fun onScreenEvent(event: Event) {
        when (event) {
            Event.BackClicked -> {
                sendCommand(Effect.Navigation.NavigateBack)
            }
            Event.ShowUxCamIdDialog -> {
                updateState { it.copy(isUxCamIdDialogShowing = true) }
            }
            Event.DismissUxCamIdDialog -> {
                updateState { it.copy(isUxCamIdDialogShowing = false) }
            }
            Event.SendLogsClicked -> {
                sendUserLogs()
            }
            // Setting errorContent back to null is the dismissed state; only a failed log fetch
            // sets it.
            Event.DismissErrorDialog -> {
                updateState { it.copy(errorContent = null) }
            }
        }
    }

    private fun sendUserLogs() {
        // Loading is raised before the background work starts, so the UI can show progress at
        // once; both result branches clear it again.
        updateState { it.copy(loading = true) }
        launchOnIO {
            when (val result = getLogsUseCase.executeNoParams()) {
                is Result.Error -> {
                    // The error type is wrapped in ErrorResult and read back out before it is
                    // stored in ErrorContent.
                    val errorResult = ErrorResult(result.error.errorType)
                    updateState {
                        it.copy(
                            loading = false,
                            errorContent = ErrorContent(errorType = errorResult.errorType)
                        )
                    }
                }
                is Result.Success -> {
                    val file = result.data
                    // State is updated before the share command is sent, so loading is already
                    // false when the effect arrives.
                    updateState { it.copy(loading = false) }
                    sendCommand(Effect.Navigation.ShareLogFile(file))
                }
            }
        }
    }

    override fun onLocalEvent(event: CoreBase) {
        when (event) {
            is Event -> {
                onScreenEvent(event)
            }
            else -> super.onLocalEvent(event)
        }
    }

    /**
     * Immutable screen state; each change goes through updateState with copy, which keeps the
     * fields that are not named.
     */
    data class State(
        val userId: String = "",
        val isUxCamIdDialogShowing: Boolean = false,
        val loading: Boolean = false,
        val errorContent: ErrorContent? = null
    ) : CoreObserver

    data class ErrorContent(
        val errorType: ErrorType
    )

    /**
     * Effects are one-shot commands sent with sendCommand, kept apart from the persistent State.
     */
    sealed class Effect : CoreCallback {

        sealed class Navigation : Effect() {
            object NavigateBack : Navigation()
            class ShareLogFile(val file: File) : Navigation()
        }
    }
}
