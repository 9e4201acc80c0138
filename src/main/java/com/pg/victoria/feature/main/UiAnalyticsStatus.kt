/*
 * Logs at debug level the two analytics enabled flags from the pair, first then second.
 */
package com.pg.victoria.feature.main

import timber.log.Timber

internal suspend fun MainViewModel.logUiAnalyticsStatus(status: Pair<Boolean, Boolean>) {
    Timber.d("UI Analytics: Firebase Analytics - ${status.first}, UX Cam - ${status.second}")
}
