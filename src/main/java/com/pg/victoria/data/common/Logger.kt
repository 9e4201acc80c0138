/*
 * Sends tagged breadcrumbs and exceptions to Firebase Crashlytics, whose instance is resolved from
 * Koin on first use.
 */
package com.pg.victoria.data.common

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.pg.victoria.model.error.Bluetooth
import com.pg.victoria.model.error.ErrorType
import com.pg.victoria.model.error.General
import com.pg.victoria.model.error.Network
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal object Logger : KoinComponent {
	/**
	 * Because injection is lazy, Koin only needs to be started before the first log call, not when
	 * this object loads.
	 */
	private val crashlyticsLazy : Lazy<FirebaseCrashlytics> = inject()
	private val crashlytics: FirebaseCrashlytics get() = crashlyticsLazy.value
	
	fun logMessage(message: String, throwable: Throwable) {
		crashlytics.log(message)
		crashlytics.recordException(throwable)
	}
	
	/**
	 * Bluetooth errors and the unknown general and network errors each log a fixed tag and then
	 * the exception; any other ErrorType records nothing.
	 */
	fun logError(errorType: ErrorType, throwable: Throwable) {
		when(errorType) {
			is Bluetooth -> {
				crashlytics.log("BLUETOOTH_ISSUE")
				crashlytics.recordException(throwable)
			}
			is General.Unknown, Network.Unknown -> {
				crashlytics.log("GENERIC_ISSUE")
				crashlytics.recordException(throwable)
			}
			else -> Unit
		}
	}
}
