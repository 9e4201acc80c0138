/*
 * Runs sign-up, confirmation, sign-in and password reset through AuthenticationRepositoryImpl,
 * built with the same constructor arguments as the app's DI, against LocalCloud and LocalUserPool.
 * The cloud and the keystore replacement start when each test instance is created, before the
 * repository is built. Codes the pool would mail are read back with lastCodeSentTo. Every body
 * runs through offMainThread because the pool client hands some results to the main thread. Each
 * test uses its own address, so no test relies on an account another test made.
 */
package com.pg.victoria.data.feature.authentication.repository

import android.app.Application
import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.pg.victoria.data.data_source.local.cms.ContentManagementSystem
import com.pg.victoria.data.data_source.local.data_store.CommonDataStoreManager
import com.pg.victoria.data.data_source.local.data_store.UserDataStoreManager
import com.pg.victoria.data.data_source.local.local_storage.CacheFileManager
import com.pg.victoria.data.data_source.local.room.VictoriaDatabase
import com.pg.victoria.data.data_source.local.shared_prefs.SharedPreferences
import com.pg.victoria.data.data_source.remote.LightyearInitializer
import com.pg.victoria.data.network.controller.NetworkControllerImpl
import com.pg.victoria.lightyear.iot.IotInteractor
import com.pg.victoria.model.authentication.AuthState
import com.pg.victoria.model.authentication.SignInStep
import com.pg.victoria.model.error.ErrorType
import com.pg.victoria.model.error.Network
import com.pg.victoria.model.result.Result
import com.pg.victoria.stubs.LocalCloud
import com.pg.victoria.stubs.keystore.AndroidKeyStoreStandIn
import com.pg.victoria.stubs.userpool.LocalUserPool
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J08, J09, J10: sign up, confirm, sign in and reset the password against the user-pool stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignInTest {
    /**
     * Field initialisers run in declaration order, so the keystore is installed before the
     * repository below is built.
     */
    private val cloud = LocalCloud.start().also { AndroidKeyStoreStandIn.install() }
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val pool = LocalUserPool.getInstance()
    /**
     * Built inside run so that the scope, network controller and user store reach every part that
     * needs them without becoming fields.
     */
    private val repository = run {
        val scope = CoroutineScope(Dispatchers.Default)
        val network = NetworkControllerImpl(context, scope)
        val userStore = UserDataStoreManager(context)
        // As di/AuthenticationRepositoryDefinition wires it.
        AuthenticationRepositoryImpl(
            MutableSharedFlow(replay = 100),
            LightyearInitializer(context, "token"),
            Room.inMemoryDatabaseBuilder(context, VictoriaDatabase::class.java).build(),
            network,
            IotInteractor(context, scope),
            userStore,
            ContentManagementSystem(context, CacheFileManager(context), userStore, CommonDataStoreManager(context), network),
            SharedPreferences(context)
        )
    }

    /**
     * Gives null for a success, so a call that unexpectedly succeeds fails the error-type
     * comparison.
     */
    private fun Result<*>.errorType(): ErrorType? = (this as? Result.Error)?.error?.errorType

    @Test
    fun `sign up needs the mailed code and a free email`() = offMainThread {
        val confirm = AuthState.NextStepRequired(SignInStep.ConfirmSignUp)
        // The email is given in mixed case here and in lower case afterwards, and the duplicate
        // check, confirmation and login all treat the two forms as one account.
        assertEquals(Result.Success(confirm), repository.signUp("Ann@Mail.test", "secret-pw1", "Ann", "", null))
        assertEquals(Network.User.EmailExists, repository.signUp("ann@mail.test", "secret-pw1", "Ann", "", null).errorType())
        // An arbitrary code is refused; the account is confirmed only with the resent code read
        // from the pool.
        assertEquals(Network.User.VerificationCodeMismatch, repository.confirmSignUp("ann@mail.test", "secret-pw1", "000000").errorType())
        // Resending still answers NextStepRequired(ConfirmSignUp), because the account is still
        // unconfirmed.
        assertEquals(Result.Success(confirm), repository.resendConfirmationCode("ann@mail.test"))
        assertEquals(Result.Success(Unit), repository.confirmSignUp("ann@mail.test", "secret-pw1", pool.lastCodeSentTo("ann@mail.test")!!))
        assertEquals(Result.Success(AuthState.SignedIn), repository.logIn("ann@mail.test", "secret-pw1"))
    }

    @Test
    fun `sign in tells a wrong password, an unconfirmed and an unknown user apart`() = offMainThread {
        repository.signUp("bob@mail.test", "secret-pw1", "Bob", "", null)
        // Logging in before confirmation gives NotConfirmed, which is kept apart from
        // NotAuthorized for a wrong password and NotFound for an unknown address.
        assertEquals(Network.User.NotConfirmed, repository.logIn("bob@mail.test", "secret-pw1").errorType())
        repository.confirmSignUp("bob@mail.test", "secret-pw1", pool.lastCodeSentTo("bob@mail.test")!!)
        assertEquals(Network.User.NotAuthorized, repository.logIn("bob@mail.test", "wrong-pw1").errorType())
        assertEquals(Network.User.NotFound, repository.logIn("nobody@mail.test", "secret-pw1").errorType())
        // An upper-case local part still signs in, so lookup ignores case.
        assertEquals(Result.Success(AuthState.SignedIn), repository.logIn("BOB@mail.test", "secret-pw1"))
    }

    @Test
    fun `a password is reset with the mailed code`() = offMainThread {
        repository.signUp("cid@mail.test", "secret-pw1", "Cid", "", null)
        repository.confirmSignUp("cid@mail.test", "secret-pw1", pool.lastCodeSentTo("cid@mail.test")!!)
        assertEquals(Result.Success(Unit), repository.sendPasswordResetCode("cid@mail.test"))
        // resetPassword takes no email: it acts on the address given to sendPasswordResetCode just
        // before.
        assertEquals(Network.User.VerificationCodeMismatch, repository.resetPassword("new-secret1", "000000").errorType())
        assertEquals(Result.Success(Unit), repository.resetPassword("new-secret1", pool.lastCodeSentTo("cid@mail.test")!!))
        // The old password stops working once the reset has succeeded.
        assertEquals(Network.User.NotAuthorized, repository.logIn("cid@mail.test", "secret-pw1").errorType())
        assertEquals(Result.Success(AuthState.SignedIn), repository.logIn("cid@mail.test", "new-secret1"))
    }
}
