/*
 * Builds the Bluetooth controller from the Android context, a private coroutine scope, a qualified
 * log flow, the user data store manager and one more dependency whose type is inferred. It is
 * registered as a single, so Koin normally runs this once.
 */
package com.pg.victoria.di

import com.pg.victoria.data.data_source.local.data_store.UserDataStoreManager
import com.pg.victoria.data.feature.bluetooth.controller.BluetoothControllerImpl
import com.pg.victoria.domain.feature.bluetooth.controller.BluetoothController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object BluetoothControllerDefinition :
    Function2<Scope, ParametersHolder, BluetoothController> {
    override fun invoke(p1: Scope, p2: ParametersHolder): BluetoothController {
        val context = p1.androidContext()
        // SupervisorJob lets one failing child coroutine end without cancelling its siblings.
        // Dispatchers.Default keeps the controller's background work off the main thread.
        val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        // The qualifier string must match the one used where the flow is registered. An
        // unqualified get of MutableSharedFlow<String> would not find it.
        val logSharedFlow: MutableSharedFlow<String> = p1.get(named("log_shared_flow"))
        val userDataStoreManager: UserDataStoreManager = p1.get()
        // The type of the last get is inferred from the matching constructor parameter.
        return BluetoothControllerImpl(logSharedFlow,context ,  coroutineScope, userDataStoreManager, p1.get())
    }
}
