/*
 * Suspending read and write access to the stored welcome-completed flag.
 */
package com.pg.victoria.domain.feature.welcome.repository

interface WelcomeRepository{

    suspend fun isWelcomeDone(): Boolean

    suspend fun setWelcomeDone(isWelcomeScreenDone: Boolean)

}
