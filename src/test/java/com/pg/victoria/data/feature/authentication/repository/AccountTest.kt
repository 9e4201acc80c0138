/*
 * Runs account operations through the AuthenticationRepositoryImpl that SignedInUser builds, so
 * each test starts with a new account that is signed up, confirmed, logged in and has its settings
 * fetched. Every test body goes through io, which runs it off the main thread while the main
 * looper turns, and tearDown closes the user to stop Koin. errorType pulls the error type out of a
 * failed Result and gives null for a success, so assertions compare failures by kind.
 */
package com.pg.victoria.data.feature.authentication.repository

import android.app.Application
import com.pg.victoria.model.authentication.AuthState
import com.pg.victoria.model.error.ErrorType
import com.pg.victoria.model.error.Network
import com.pg.victoria.model.result.Result
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.UUID

/**
 * J02 sign-in state and J13: change password and email, delete the account, as a signed-in user
 * of the cloud stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountTest {
    private val user = SignedInUser()
    private val repository = user.repository

    private fun io(block: suspend () -> Unit) = offMainThread(block)

    private fun Result<*>.errorType(): ErrorType? = (this as? Result.Error)?.error?.errorType

    @After
    fun tearDown() = user.close()

    @Test
    fun `a lost session is restored with the saved credentials`() = io {
        // Signing out the IoT client directly drops the session without the repository knowing;
        // isSignedIn still reports true, and initializeIotPlatform signs back in with the saved
        // credentials.
        assertEquals(true, repository.isSignedIn())
        user.iot.mobileClient.signOut()
        assertEquals(true, repository.isSignedIn())
        assertEquals(Result.Success(AuthState.SignedIn), repository.initializeIotPlatform())
    }

    @Test
    fun `the password changes only with the current one`() = io {
        // The failed call must leave the password unchanged, because the second call still
        // succeeds with user.password as the current one.
        assertEquals(Network.User.NotAuthorized, repository.changePassword("wrong-pw1", "other-pw1").errorType())
        assertEquals(Result.Success(Unit), repository.changePassword(user.password, "other-pw1"))
        assertEquals(Result.Success(AuthState.SignedIn), repository.logIn(user.email, "other-pw1"))
    }

    @Test
    fun `the email changes once the code sent to the new address is confirmed`() = io {
        // A second account takes this address first, so changing to it must fail with EmailExists.
        val taken = "t${UUID.randomUUID()}@mail.test"
        repository.signUp(taken, "secret-pw1", "Tom", null, null)
        assertEquals(Network.User.EmailExists, repository.changeEmail(taken).errorType())

        val newEmail = "n${UUID.randomUUID()}@mail.test"
        assertEquals(Result.Success(Unit), repository.changeEmail(newEmail))
        // An arbitrary code is refused; only the resent code, read back from the pool for the new
        // address, completes the change.
        assertEquals(Network.User.VerificationCodeMismatch, repository.confirmEmailChangeCode("000000").errorType())
        assertEquals(Result.Success(Unit), repository.resendEmailChangeCode())
        assertEquals(Result.Success(Unit), repository.confirmEmailChangeCode(user.pool.lastCodeSentTo(newEmail)!!))
        assertEquals(Result.Success(AuthState.SignedIn), repository.logIn(newEmail, user.password))
    }

    @Test
    fun `deleting the account marks it in the cloud and signs out`() = io {
        // Read before deleting, because the consumer id is the key looked up in the backend's
        // users map.
        val consumerId = user.db.userSettingsDao.get()!!.consumerId
        assertEquals(Result.Success(AuthState.SignedOut.Normal), repository.deleteAccount())
        assertNotNull(user.cloud.backend.users[consumerId.toString()]!!["markedForDeletion"])
        assertEquals(false, repository.isSignedIn())
    }
}
