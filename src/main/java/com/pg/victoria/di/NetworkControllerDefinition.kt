/*
 * Creates the network controller as a single from the Android context and a dedicated background
 * coroutine scope.
 */
package com.pg.victoria.di

import com.pg.victoria.data.network.controller.NetworkControllerImpl
import com.pg.victoria.domain.feature.network.controller.NetworkController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NetworkControllerDefinition : Function2<Scope, ParametersHolder, NetworkController> {
    override fun invoke(p1: Scope, p2: ParametersHolder): NetworkController {
        return NetworkControllerImpl(
            context = p1.androidContext(),
            externalScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        )
    }
}
