/*
 * Exposes the welcome-screen completion flag to the domain layer by passing reads and writes to
 * the app's SharedPreferences wrapper.
 */
package com.pg.victoria.data.feature.welcome.repository

import com.pg.victoria.data.data_source.local.shared_prefs.SharedPreferences
import com.pg.victoria.domain.feature.welcome.repository.WelcomeRepository

class WelcomeRepositoryImpl(
    private val sharedPreferences: SharedPreferences,
) : WelcomeRepository {

    override suspend fun isWelcomeDone(): Boolean {
        return sharedPreferences.isWelcomeScreenDone()
    }

    /**
     * Stores whatever flag is given, so passing false clears it again.
     */
    override suspend fun setWelcomeDone(isWelcomeScreenDone: Boolean) {
        sharedPreferences.setWelcomeScreenDone(isWelcomeScreenDone)
    }
}
