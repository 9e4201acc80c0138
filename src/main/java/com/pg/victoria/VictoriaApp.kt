/*
 * Serves as the application entry point and sets up process-wide services in onCreate: logging
 * first, then Koin dependency injection, WorkManager and Firebase. It also owns a coroutine scope
 * for background work that outlives any screen, and that work is cancelled when the system reports
 * low memory.
 */
package com.pg.victoria

import androidx.work.Configuration
import androidx.work.WorkManager
import com.google.firebase.FirebaseApp
import com.pg.victoria.common.utils.BuildFlags
import com.pg.victoria.di.dataModule
import com.pg.victoria.di.diModule
import com.pg.victoria.di.getDomainModule
import com.pg.victoria.di.presentationModule
import com.pg.victoria.di.viewModelModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import timber.log.Timber

class VictoriaApp : com.sydalio.android.i() {

    /**
     * The scope is a val that is never recreated; onLowMemory cancels only its running children.
     */
    internal val applicationScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private fun initFirebase() {
        FirebaseApp.initializeApp(applicationContext)
    }

    private fun initKoin() {
        startKoin {
            // Debug builds log only Koin errors; other builds log nothing.
            androidLogger(if (BuildFlags.isDebug()) Level.ERROR else Level.NONE)
            androidContext(this@VictoriaApp)
            modules(
                listOf(
                    presentationModule,
                    viewModelModule,
                    diModule,
                    dataModule,
                    getDomainModule()
                )
            )
        }
    }

    private fun plantDebugTree() {
        if (BuildFlags.isDebug())
            Timber.plant(Timber.DebugTree())
    }

    private fun initWorkManager() {
        // WorkManager.initialize throws if WorkManager is already initialized, so this must be its
        // only initialization.
        WorkManager.initialize(
            this, Configuration.Builder()
                .build()
        )
    }

    override fun onCreate() {
        super.onCreate()
        // Planted first so that logs from the later setup steps are captured in debug builds.
        plantDebugTree()
        initKoin()
        initWorkManager()
        initFirebase()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        applicationScope.coroutineContext.cancelChildren()
    }
}
