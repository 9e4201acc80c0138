/*
 * Handles a screen where the user types a multi-SKU code by hand, and offers a retry through the
 * barcode scanner. Screen events arrive through onLocalEvent and either change the single State
 * through updateState or start IO work. That work resolves heads from the typed string or from a
 * scan. Both paths end in saveHeadsAndContinue, which stores the heads in user settings and then
 * emits a ProceedWithHeads navigation effect. Failures only set State flags, which the screen
 * shows as dialogs or as an invalid-code mark.
 */
package com.pg.victoria.feature.multi_sku.manual_code_input

import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.domain.feature.multi_sku.GetHeadsFromQRCodeUseCase
import com.pg.victoria.domain.feature.multi_sku.ParseMultiSkuCodeUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.UpdateUserSettingsUseCase
import com.pg.victoria.model.error.Camera
import com.pg.victoria.model.feature.treatment.Head
import com.pg.victoria.model.feature.treatment.HeadType
import com.pg.victoria.model.result.ErrorResult
import com.pg.victoria.model.result.Result
import kotlinx.coroutines.flow.first
import timber.log.Timber

class ManualCodeInputViewModel(
        val getUserSettingsUseCase: FetchUserSettingsUseCase,
        val setUserSettingsUseCase: UpdateUserSettingsUseCase,
        val getHeadsFromQRCodeUseCase: GetHeadsFromQRCodeUseCase,
        val getHeadsFromStringCodeUseCase: ParseMultiSkuCodeUseCase,
) : BaseViewModel<ManualCodeInputViewModel.State, ManualCodeInputViewModel.Effect>(initialState = State()){

    /**
     * isEnteredCodeValid starts true, so no error is shown before the first check of a code.
     */
    data class State(
            val isErrorDialogVisible: Boolean = false,
            val enteredCode: String = "",
            val isScannerCrashErrorDialogVisible: Boolean = false,
            val isScannerAvailable: Boolean = true,
            val isEnteredCodeValid: Boolean = true
    ) : CoreObserver


    /**
     * Effects are one-shot commands sent through sendCommand, unlike State, which holds what the
     * screen shows.
     */
    sealed class Effect : CoreCallback {
        sealed class Navigation : Effect() {
            object Back : Navigation()
            object Close : Navigation()
            class ProceedWithHeads(val headTypeList: List<HeadType>) : Navigation()
        }
    }

    /**
     * Events that are not ManualCodeInputEvent fall through to the base handling.
     */
    override fun onLocalEvent(event: CoreBase) {
        when (event) {
            is ManualCodeInputEvent -> onScreenEvent(event)
            else -> super.onLocalEvent(event)
        }
    }

    private fun onScreenEvent(screenEvent: ManualCodeInputEvent) {
        when(screenEvent) {
            is ManualCodeInputEvent.CodeEntered -> {
                // Each edit clears a previous invalid mark, so the error disappears as soon as the
                // user changes the text.
                updateState {
                    it.copy(
                            enteredCode = screenEvent.value,
                            isEnteredCodeValid = true
                    )
                }
            }
            // The Close event does not navigate; it starts parsing of the typed code.
            ManualCodeInputEvent.Close -> {
                checkCodeValidity()
            }
            ManualCodeInputEvent.Back -> sendCommand(ManualCodeInputViewModel.Effect.Navigation.Close)
            ManualCodeInputEvent.Retry -> {
                launchOnIO {
                    when (val result = getHeadsFromQRCodeUseCase.executeNoParams()) {
                        is Result.Error -> {
                            val error = ErrorResult(result.error.errorType)
                            val errorCode = error.errorType
                            // Barcode errors are handled one by one, and any other error type
                            // shows the generic error dialog.
                            if (errorCode is Camera.BarCode) {
                                when (errorCode) {
                                    // A cancelled scan needs no feedback
                                    Camera.BarCode.Scan.Cancelled -> Unit
                                    Camera.BarCode.Scan.Failure, Camera.BarCode.Scan.NoData -> {
                                        showErrorDialog(true)
                                    }
                                    // After a crash the scanner is marked unavailable. Reset hides
                                    // this dialog but leaves isScannerAvailable false.
                                    Camera.BarCode.Scan.ScannerCrash -> {
                                        updateState {
                                            it.copy(
                                                    isScannerCrashErrorDialogVisible = true,
                                                    isScannerAvailable = false
                                            )
                                        }
                                    }
                                    else -> Unit
                                }
                            } else showErrorDialog(true)
                        }
                        is Result.Success -> {
                            saveHeadsAndContinue(result.data)
                        }
                    }
                }
            }
            // Reset hides both the generic error dialog and the scanner crash dialog.
            ManualCodeInputEvent.Reset -> {
                showErrorDialog(false)
                updateState { it.copy(isScannerCrashErrorDialogVisible = false) }
            }
            ManualCodeInputEvent.Submit -> sendCommand(ManualCodeInputViewModel.Effect.Navigation.Back)
        }
    }

    /**
     * The order matters here: the current settings are read, ownedHeads is replaced, and
     * navigation is sent only after the update call returns. An empty list is stored and sent on
     * as it is.
     */
    private fun saveHeadsAndContinue(headList: List<Head>) {
        launchOnIO {
            // first() takes the current settings once instead of staying subscribed to later
            // changes.
            val userSettings = getUserSettingsUseCase.executeNoParams().first()
            setUserSettingsUseCase.execute(UpdateUserSettingsUseCase.UpdateUserSettingsParams(userSettings.copy(ownedHeads = headList)))
            sendCommand(ManualCodeInputViewModel.Effect.Navigation.ProceedWithHeads(headList.map { head -> head.headType }))
        }
    }

    private fun showErrorDialog(isErrorDialogVisible: Boolean) {
        updateState {
            it.copy(isErrorDialogVisible = isErrorDialogVisible)
        }
    }

    private fun checkCodeValidity() {
        launchOnIO {
            // The code is trimmed first, so for example " ABC " is parsed as "ABC". A blank entry
            // is still passed on to the parser.
            when (val result = getHeadsFromStringCodeUseCase.execute(ParseMultiSkuCodeUseCase.Params(currentState.enteredCode.trim()))) {
                is Result.Error -> {
                    val error = ErrorResult(result.error.errorType)
                    Timber.d("Code parsing failed: ${error.errorType}")
                    Timber.e(error.throwable)
                    // Only the validity flag changes; the entered text is kept so the user can
                    // correct it.
                    updateState { it.copy(isEnteredCodeValid = false) }
                }
                is Result.Success -> {
                    saveHeadsAndContinue(result.data)
                }
            }
        }
    }

}
