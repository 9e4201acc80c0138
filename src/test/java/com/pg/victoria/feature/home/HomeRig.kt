package com.pg.victoria.feature.home

import com.pg.victoria.di.presentationModule
import com.pg.victoria.domain.feature.treatment.usecase.CreateAndStoreTreatmentPlanAndSessionsUseCase
import com.pg.victoria.domain.feature.treatment.usecase.GetFullTreatmentPlansUseCase
import com.pg.victoria.feature.first_treatment.TreatmentRig
import com.pg.victoria.model.feature.device_setup.DeviceModel
import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.feature.first_treatment.Commands
import com.pg.victoria.stubs.keystore.AndroidKeyStoreStandIn
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.feature.user_settings.Gender
import com.pg.victoria.model.feature.user_settings.HairColor
import com.pg.victoria.model.feature.user_settings.HairDensity
import com.pg.victoria.model.feature.user_settings.TreatmentGoal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import java.time.LocalDate

/**
 * The home screens' jobs over the first-treatment rig (data and domain modules, stand-in device, Robolectric
 * Room) plus the app's presentation module, whose global flows the home view models share.
 */
internal class HomeRig(deviceType: DeviceModel = DeviceModel.IPL5) {
    // Room refuses queries on the main thread, so the rig is set up and driven from an IO thread.
    val rig = runBlocking(Dispatchers.IO) { AndroidKeyStoreStandIn.install(); TreatmentRig(deviceType) }
    val koin = rig.koin.also {
        it.loadModules(listOf(presentationModule))
    }

    /** Builds a view model through its Koin definition (di/) with the caller's parameters. */
    inline fun <reified T : Any> build(noinline definition: (Scope, ParametersHolder) -> Any, vararg params: Any?): T {
        val name = named(T::class.java.name)
        koin.loadModules(listOf(module { factory<Any>(name) { definition(this, it) } }))
        return koin.get<Any>(name) { parametersOf(*params) } as T
    }

    /** A plan created as the plan screens create it, starting [start]; returns it as stored. */
    fun createPlan(start: LocalDate = LocalDate.now(), bodyPart: BodyPart = BodyPart.FINGERS): FullTreatmentPlan = runBlocking(Dispatchers.IO) {
        koin.get<CreateAndStoreTreatmentPlanAndSessionsUseCase>().execute(
            CreateAndStoreTreatmentPlanAndSessionsUseCase.Params(
                Gender.FEMALE, bodyPart, TreatmentGoal.EFFICIENT_RESULTS, HairDensity.DENSE, HairColor.BROWN, start, "1.0", emptyList(), 4
            )
        )
        plans().single { it.treatmentPlan.bodyPart == bodyPart }
    }

    fun plans(): List<FullTreatmentPlan> =
        runBlocking(Dispatchers.IO) { koin.get<GetFullTreatmentPlansUseCase>().execute(GetFullTreatmentPlansUseCase.Params()).first() }

    fun storedSessions(): List<SessionData> = plans().flatMap { it.sessions }

    fun close() = runBlocking(Dispatchers.IO) { rig.close() }
}

/**
 * Waits up to 10 s for [value] to give a non-null result, running the main looper meanwhile (the
 * view models send their commands and some updates on the main dispatcher).
 */
internal fun <T> waitUntil(value: () -> T?): T {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        value()?.let { return it }
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}

/** Waits for the view model's state to meet [check]; returns that state. */
internal fun <S : CoreObserver> BaseViewModel<S, *>.stateWhen(check: (S) -> Boolean): S = waitUntil { currentState.takeIf(check) }

/** Waits for a command of type [T]. */
internal inline fun <reified T> Commands<*>.next(): T = waitUntil { list.filterIsInstance<T>().firstOrNull() }
