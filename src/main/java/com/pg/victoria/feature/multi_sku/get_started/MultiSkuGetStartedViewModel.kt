/*
 * Drives the multi-SKU get-started screen by turning screen events into state changes or one-shot
 * effects. Events arrive through onLocalEvent, and only MultiSkuGetStartedEvent values are handled
 * here. Simple events toggle dialog flags with updateState or send navigation effects with
 * sendCommand. ContinueEvent runs the QR-code head lookup through launchOnIO. A successful lookup
 * stores the heads in the user settings and then reports their head types. A failed lookup is
 * mapped to one of the error dialogs, or to no change.
 */
package com.pg.victoria.feature.multi_sku.get_started

import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.domain.feature.multi_sku.GetHeadsFromQRCodeUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.UpdateUserSettingsUseCase
import com.pg.victoria.model.error.Camera
import com.pg.victoria.model.feature.treatment.Head
import com.pg.victoria.model.feature.treatment.HeadType
import com.pg.victoria.model.result.ErrorResult
import com.pg.victoria.model.result.Result
import kotlinx.coroutines.flow.first

class MultiSkuGetStartedViewModel(
    private val getUserSettingsUseCase: FetchUserSettingsUseCase,
    private val setUserSettingsUseCase: UpdateUserSettingsUseCase,
    private val getHeadsFromQRCodeUseCase: GetHeadsFromQRCodeUseCase
) : BaseViewModel<MultiSkuGetStartedViewModel.State, MultiSkuGetStartedViewModel.Action>(
    initialState = State()
) {

    /**
     * Immutable screen state; every change goes through updateState with a copy, so flags not
     * named in the copy keep their values.
     */
    data class State(
        val isHowToStartDialogVisible: Boolean = false,
        val isErrorDialogVisible: Boolean = false,
        val isScannerCrashErrorDialogVisible:Boolean=false,
        val isLoading: Boolean = false,
        val isScannerAvailable: Boolean = true,
        val alertDialogContent: AlertDialogContent = AlertDialogContent(),
    ) : CoreObserver {
        /**
         * Default values mean no message and hidden; DismissEvent restores exactly these defaults.
         */
        data class AlertDialogContent(
            val message: Int? = null,
            val visible: Boolean = false,
        )
    }

    /**
     * One-shot outputs sent with sendCommand, as opposed to the persistent flags in State.
     */
    sealed class Action : CoreCallback {
        sealed class Effect : Action() {
            class HeadTypesSelected(val headTypeList: List<HeadType>) : Effect()
            object OpenScanner : Effect()
            object OpenHowToStart : Effect()
            object Dismiss : Effect()
            object NavigateHome : Effect()
        }
    }

    /**
     * Events that are not MultiSkuGetStartedEvent fall through to the base class handling.
     */
    override fun onLocalEvent(event: CoreBase) {
        (event as? MultiSkuGetStartedEvent)?.let(::onScreenEvent) ?: super.onLocalEvent(event)
    }

    private fun onScreenEvent(event: MultiSkuGetStartedEvent) = when (event) {
        MultiSkuGetStartedEvent.BackEvent -> {
            sendCommand(MultiSkuGetStartedViewModel.Action.Effect.OpenHowToStart)
        }

        MultiSkuGetStartedEvent.CancelEvent -> {
            // Cancel hides both the generic error dialog and the scanner-crash dialog, whichever
            // one is showing.
            updateState { copy(isErrorDialogVisible = false,isScannerCrashErrorDialogVisible=false) }
        }

        MultiSkuGetStartedEvent.ContinueEvent -> {
            launchOnIO {
                when (val result = getHeadsFromQRCodeUseCase.executeNoParams()) {
                    is Result.Success<List<Head>> -> saveHeadsAndContinue(result.data)
                    is Result.Error -> {
                        // The branches are checked in order, so the specific scan errors match
                        // before the catch-all Camera.BarCode branch.
                        when(ErrorResult(result.error.errorType).errorType){
                            // A cancelled scan leaves the state untouched, so the screen stays as
                            // it was.
                            Camera.BarCode.Scan.Cancelled -> {
                                //do nothing
                            }
                            Camera.BarCode.Scan.Failure -> {
                                showErrorDialog()
                            }
                            Camera.BarCode.Scan.NoData -> {
                                showErrorDialog()
                            }
                            // Besides showing its own dialog, a crash marks the scanner as
                            // unavailable for the rest of this state's life.
                            Camera.BarCode.Scan.ScannerCrash -> {
                                updateState {  copy(
                                    isScannerCrashErrorDialogVisible = true,
                                    isScannerAvailable = false
                                ) }
                            }
                            is Camera.BarCode -> {
                                // other barcode errors are ignored
                            }
                            else -> {
                                // Errors outside Camera.BarCode fall back to the generic error
                                // dialog.
                                showErrorDialog()
                            }
                        }

                    }
                }
            }

        }

        MultiSkuGetStartedEvent.ConfirmEvent -> {
            sendCommand(Action.Effect.OpenScanner)
        }

        MultiSkuGetStartedEvent.RefreshEvent -> {
            updateState { copy(isHowToStartDialogVisible = true) }
        }

        MultiSkuGetStartedEvent.RetryEvent -> {
            updateState { copy(isHowToStartDialogVisible = false) }
        }

        // The dialog flag is cleared before navigating, so state does not keep a visible dialog
        // after leaving.
        MultiSkuGetStartedEvent.CloseEvent -> {
            updateState { copy(isHowToStartDialogVisible = false) }
            sendCommand(MultiSkuGetStartedViewModel.Action.Effect.NavigateHome)
        }
        MultiSkuGetStartedEvent.DismissEvent -> {
            updateState {
                copy(
                    alertDialogContent = State.AlertDialogContent()
                )
            }
        }
        else -> {}
    }

    /**
     * Reads the first emission of the settings flow and replaces only ownedHeads. The effect is
     * sent only after the update call returns. For example, three scanned heads yield a list of
     * three head types in scan order, with duplicates kept.
     */
    private fun saveHeadsAndContinue(headList: List<Head>) {
        launchOnIO {
            val settings = getUserSettingsUseCase.executeNoParams().first()
            setUserSettingsUseCase.execute(
                UpdateUserSettingsUseCase.UpdateUserSettingsParams(
                    settings.copy(
                        ownedHeads = headList,
                    )
                )
            )
            sendCommand(
                Action.Effect.HeadTypesSelected(
                    headTypeList = headList.map { it.headType }
                )
            )
        }
    }

    private fun showErrorDialog(){
        updateState { copy(isErrorDialogVisible = true) }
    }

}
