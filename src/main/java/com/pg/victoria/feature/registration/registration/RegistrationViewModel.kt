/*
 * Holds the registration screen state and watches content synchronization status. On creation it
 * starts a coroutine that copies each status into state. On failure it turns sync off and back on
 * after three seconds, and on success it stops watching. Incoming events update the name and
 * email, stop or restart the watch, and decide whether to emit a proceed or go-back effect.
 */
package com.pg.victoria.feature.registration.registration

import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.domain.feature.content_management.usecase.GetContentSynchronizationStatusUseCase
import com.pg.victoria.domain.feature.content_management.usecase.SetContentSynchronizationUseCase
import com.pg.victoria.feature.common.delegation.InternetAvailabilityDelegate
import com.pg.victoria.model.cms.CmsSynchronizationStatus
import com.pg.victoria.model.util.cancelIfActive
import com.pg.victoria.ui.common.utils.FormValidator
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

class RegistrationViewModel(
    isInternetAvailableDelegate: InternetAvailabilityDelegate,
    private val getContentSynchronizationStatusUseCase: GetContentSynchronizationStatusUseCase,
    private val setContentSynchronizationUseCase: SetContentSynchronizationUseCase,
) : BaseViewModel<RegistrationViewModel.State, RegistrationViewModel.RegistrationEffect>(
    initialState = State(),
), InternetAvailabilityDelegate by isInternetAvailableDelegate {

    /**
     * Holds the running status watch; its isActive flag is what stops a second watch from
     * starting.
     */
    private var synchronizationJob: Job? = null

    init {
        // Starts watching at creation, so the status in State is live before any Idle event checks
        // it.
        runContentSynchronizationCheck()
    }

    private fun cancelSynchronization() {
        synchronizationJob.cancelIfActive()
    }

    fun runContentSynchronizationCheck() {
        // Skips when a watch is already active, so repeated calls, such as several Rejected
        // events, never collect twice.
        if (synchronizationJob?.isActive != true)
            synchronizationJob = runOnIO {
                // collectLatest drops the block for an older status when a newer one arrives, so a
                // Failure restart still waiting in its delay is abandoned if Running or Success
                // comes first.
                getContentSynchronizationStatusUseCase.executeNoParams()
                    .collectLatest { cmsSyncStatus ->
                        updateState {
                            copy(cmsSynchronizationStatus = cmsSyncStatus)
                        }

                        when (cmsSyncStatus) {
                            CmsSynchronizationStatus.Failure -> {
                                // Restart the synchronization after a short pause
                                setContentSynchronizationEnabled(false)
                                // Three-second gap between disabling and re-enabling sync; the
                                // next status emitted by the use case drives the following step.
                                delay(3000)
                                setContentSynchronizationEnabled(true)
                            }
                            CmsSynchronizationStatus.Running -> Unit
                            CmsSynchronizationStatus.Success -> {
                                // Cancels the enclosing coroutine, which ends collection and
                                // leaves the job inactive so a later call can start a fresh watch.
                                cancel()
                            }
                        }
                    }
            }
    }

    private suspend fun setContentSynchronizationEnabled(value: Boolean) {
        setContentSynchronizationUseCase.execute(SetContentSynchronizationUseCase.Params(value))
    }

    override fun onLocalEvent(event: CoreBase) {
        when (event) {
            is RegistrationResult.Error -> {
                // Sets firstName from the event and latches firstNameChanged: once any non-blank
                // value arrives it stays true, even if a later value is blank, which lets
                // isFirstNameError flag a cleared name.
                updateState {
                    currentState.copy(
                        firstName = event.value,
                        firstNameChanged = firstNameChanged || event.value.isNotBlank()
                    )
                }
            }
            is RegistrationResult.Message -> {
                onEmailChanged(event.value)
            }
            RegistrationResult.Outcome.Accepted -> {
                cancelSynchronization()
            }
            RegistrationResult.Outcome.Rejected -> {
                runContentSynchronizationCheck()
            }
            RegistrationResult.Idle -> {
                runOnIO {
                    // Proceed needs connectivity and a Success status; if both hold but firstName
                    // is null, nothing is sent. If either is false, the else branch, which belongs
                    // to the if and not the let, refreshes isInternetAvailable instead.
                    if (isInternetAvailable() && currentState.cmsSynchronizationStatus == CmsSynchronizationStatus.Success)
                        currentState.firstName?.let { firstName ->
                            sendCommand(
                                RegistrationEffect.Navigation.Proceed(
                                    email = currentState.email,
                                    firstName = firstName,
                                )
                            )
                        }
                    else runInternetConnectionDetection { isInternetAvailable ->
                        updateState {
                            copy(
                                isInternetAvailable = isInternetAvailable,
                            )
                        }
                    }
                }
            }
            RegistrationResult.Pending -> {
                sendCommand(RegistrationEffect.Navigation.GoBack)
            }
            else -> super.onLocalEvent(event)
        }
    }

    private fun onEmailChanged(email: String) {
        updateState {
            copy(
                email = email
            )
        }
    }

    /**
     * Defaults assume a connection and a finished sync, so before the first status arrives an Idle
     * event can already pass the sync check.
     */
    data class State internal constructor(
        val firstName: String? = null,
        val firstNameChanged: Boolean = false,
        val email: String = "",

        val isInternetAvailable: Boolean = true,

        val cmsSynchronizationStatus: CmsSynchronizationStatus = CmsSynchronizationStatus.Success,
    ) : CoreObserver {
        val isEmailValid: Boolean
            get() = FormValidator.isValidEmail(email)

        val isFirstNameTooLong: Boolean
            get() = FormValidator.isNameTooLong(firstName)

        val hasValidFirstNameCharacters: Boolean
            get() = FormValidator.isValidName(firstName)

        /**
         * Example: with firstNameChanged true, firstName "  " gives an error; the same blank value
         * before any non-blank input does not, unless a length or character check fails.
         */
        val isFirstNameError: Boolean
            get() = (firstNameChanged && firstName != null && firstName.isBlank()) || isFirstNameTooLong || !hasValidFirstNameCharacters
    }

    sealed class RegistrationEffect : CoreCallback {
        sealed class Navigation : RegistrationEffect() {
            class Proceed(val email: String, val firstName: String) : Navigation()
            object GoBack : Navigation()
        }
    }
}
