/*
 * Cancels the notification jobs held in three shared references, as a no-argument function object
 * that the sign-out path can call.
 */
package com.pg.victoria.feature.main

import com.pg.victoria.model.util.cancelIfActive
import kotlinx.coroutines.Job

/**
 * Used by [MainViewModel.observeAuthStates].
 */
internal class CancelNotificationJobs(
    private val sessionNotificationJob: kotlin.jvm.internal.Ref.ObjectRef<Job?>,
    private val skinTestNotificationJob: kotlin.jvm.internal.Ref.ObjectRef<Job?>,
    private val userInactivityNotificationJob: kotlin.jvm.internal.Ref.ObjectRef<Job?>,
) : () -> Unit {
    override fun invoke() {
        // A null element is skipped, so calling this before any sign-in has stored a job does
        // nothing.
        sessionNotificationJob.element?.cancelIfActive()
        skinTestNotificationJob.element?.cancelIfActive()
        userInactivityNotificationJob.element?.cancelIfActive()
    }
}
