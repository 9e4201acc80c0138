/*
 * Builds the RaspControllerImpl as a single from the Android context and its own coroutine scope.
 */
package com.pg.victoria.di

import com.pg.victoria.data.feature.rasp.RaspControllerImpl
import com.pg.victoria.domain.feature.rasp.controller.RaspController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RaspControllerDefinition : Function2<Scope, ParametersHolder, RaspController> {
    override fun invoke(p1: Scope, p2: ParametersHolder): RaspController {
        return RaspControllerImpl(
            context = p1.androidContext(),
            externalScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        )
    }
}
