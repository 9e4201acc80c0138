/*
 * Handles one authentication state for the main view model. Signing in starts three IO coroutines
 * for notification upkeep and stores each job in a reference that the caller owns. Either sign-out
 * kind resets analytics, then runs the caller's cancel and clear callbacks in that order.
 */
package com.pg.victoria.feature.main

import com.pg.victoria.model.authentication.AuthState
import kotlinx.coroutines.Job
import timber.log.Timber

/**
 * Used by [MainViewModel.observeAuthStates].
 */
internal suspend fun MainViewModel.handleAuthState(
    authState: AuthState,
    sessionNotificationJob: kotlin.jvm.internal.Ref.ObjectRef<Job?>,
    skinTestNotificationJob: kotlin.jvm.internal.Ref.ObjectRef<Job?>,
    userInactivityNotificationJob: kotlin.jvm.internal.Ref.ObjectRef<Job?>,
    cancelNotificationJobs: () -> Unit,
    clearNotifications: () -> Unit,
) {
    when (authState) {
        AuthState.SignedIn -> {
            // Each job goes into its shared reference so that a later sign-out can cancel it
            // through cancelNotificationJobs.
            sessionNotificationJob.element = launchOnIO {
                collectUpdatesOnTreatmentPlansAndRescheduleNotificationWorkers()
            }
            skinTestNotificationJob.element = launchOnIO {
                updateSkinTestDataNotification()
            }
            userInactivityNotificationJob.element = launchOnIO {
                resetNotificationWork()
            }
        }

        AuthState.SignedOut.Normal, AuthState.SignedOut.InvalidTokens -> {
            resetAnalyticsUseCase.executeNoParams()
            cancelNotificationJobs()
            clearNotifications()
        }

        else -> Timber.d("MainViewModel - auth state - $authState")
    }
}
