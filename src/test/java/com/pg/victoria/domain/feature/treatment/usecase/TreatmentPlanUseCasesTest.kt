/*
 * Checks four treatment use cases against repositories made by fake, a dynamic proxy that logs
 * every call into the shared calls list and answers by method name. Each test then reads calls,
 * whose order is the order in which the use case reached any of the fakes made in that test.
 */
package com.pg.victoria.domain.feature.treatment.usecase

import com.pg.victoria.domain.feature.authentication.repository.AuthRepository
import com.pg.victoria.domain.feature.authentication.usecase.IsSignedInUseCase
import com.pg.victoria.domain.feature.treatment.repository.ModelPredictor
import com.pg.victoria.domain.feature.treatment.repository.TreatmentRepository
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.pg.victoria.model.feature.treatment.session_data.SessionStatus
import com.pg.victoria.model.feature.treatment_plan.TreatmentPlan
import com.pg.victoria.model.feature.user_settings.TreatmentPlanStatus
import com.pg.victoria.model.hmm.ModelPrediction
import com.pg.victoria.model.treatment.TreatmentPlanUpdateData
import com.pg.victoria.model.treatment.TreatmentPlanUpdateReason
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.lang.reflect.Proxy
import java.time.LocalDate
import java.util.UUID

class TreatmentPlanUseCasesTest {

    /** Calls made on the repository, by method name, with their arguments (the continuation dropped). */
    private val calls = mutableListOf<Pair<String, List<Any?>>>()

    /**
     * Every interface method goes to the handler: dropLast(1) strips the trailing Continuation
     * that a suspend function takes on the JVM, and args.orEmpty() covers calls with no arguments.
     * Answers match by name only, so overloads share one answer.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> fake(type: Class<T>, answers: Map<String, Any?> = emptyMap()): T =
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
            calls += method.name to args.orEmpty().dropLast(1)
            // The key check, rather than a null test, lets a mapped null come back as null (as in
            // the second test), while an unmapped method gets Unit.
            if (method.name in answers) answers[method.name] else Unit
        } as T

    private val plan = TreatmentPlan.createDummyInstance()
    private fun session(status: SessionStatus) = SessionData(
        sessionId = UUID.randomUUID(), planId = plan.planId, sessionStartTime = LocalDate.of(2024, 1, 1),
        sessionStatus = status, deviceId = "d"
    )

    @Test
    fun `phase evaluation stores the updated plan, adds and removes sessions and gives the reason`() = runBlocking {
        val created = listOf(session(SessionStatus.PLANNED))
        val dropped = listOf(UUID.randomUUID())
        // The plan as the repository hands it back, moved to MAINTENANCE; the test expects it to
        // be passed on unchanged.
        val monthly = plan.copy(treatmentPlanStatus = TreatmentPlanStatus.MAINTENANCE)
        val update = TreatmentPlanUpdateData(monthly, dropped, created, TreatmentPlanUpdateReason.Reduced)
        val repository = fake(TreatmentRepository::class.java, mapOf("updateTreatmentPlanWithPrediction" to update))
        val predictor = object : ModelPredictor {
            override fun predictFromObservations(observationHistory: List<Int>) = ModelPrediction(1, 2, 3)
        }
        val reason = EvaluateTreatmentPlanPhaseUseCase(repository, predictor)
            .execute(EvaluateTreatmentPlanPhaseUseCase.Params(plan.planId, UUID.randomUUID()))

        assertEquals(TreatmentPlanUpdateReason.Reduced, reason)
        // calls.first() is the updateTreatmentPlanWithPrediction call, and its third argument is a
        // function that must forward to the predictor, so feeding it [5] gives the predictor's
        // fixed ModelPrediction(1, 2, 3).
        val predict = calls.first().second[2] as (List<Int>) -> ModelPrediction?
        assertEquals(ModelPrediction(1, 2, 3), predict(listOf(5)))
        // After the prediction call come exactly three writes, in this order: the updated plan,
        // the created sessions, then the deletion of the dropped ids.
        assertEquals(
            listOf(
                "updateTreatmentPlans" to listOf(listOf(monthly)),
                "replaceSessions" to listOf(created),
                "deleteSessionsByIds" to listOf(dropped)
            ),
            calls.drop(1)
        )
    }

    @Test
    fun `no plan update from the repository changes nothing`() = runBlocking {
        val repository = fake(TreatmentRepository::class.java, mapOf("upsertTreatmentPlanStage" to null))
        assertNull(
            EvaluateTreatmentPlanPhaseNCUseCase(repository)
                .execute(EvaluateTreatmentPlanPhaseNCUseCase.Params(plan.planId, UUID.randomUUID()))
        )
        // A null stage from the repository stops the use case, so its only call is the one that
        // gave null.
        assertEquals(listOf("upsertTreatmentPlanStage"), calls.map { it.first })
    }

    @Test
    fun `deleting a plan archives it and cancels only its planned sessions`() = runBlocking {
        val done = session(SessionStatus.DONE)
        val planned = session(SessionStatus.PLANNED)
        DeleteTreatmentPlanUseCase(fake(TreatmentRepository::class.java))
            .execute(DeleteTreatmentPlanUseCase.Params(plan, listOf(done, planned)))

        // The first call's first argument is the plan list with the plan archived. In the
        // upsertSessions call the DONE session appears in neither list, only the PLANNED one, now
        // CANCELLED.
        assertEquals(listOf(plan.copy(treatmentPlanStatus = TreatmentPlanStatus.ARCHIVED)), calls[0].second[0])
        assertEquals(
            "upsertSessions" to listOf(emptyList<SessionData>(), listOf(planned.copy(sessionStatus = SessionStatus.CANCELLED))),
            calls[1]
        )
    }

    @Test
    fun `skipped sessions are not looked for while signed out`() = runBlocking {
        val repository = fake(TreatmentRepository::class.java)
        val signedOut = IsSignedInUseCase(fake(AuthRepository::class.java, mapOf("isSignedIn" to false)))
        val found = DetectSkippedSessionsUseCase(signedOut, GetFullTreatmentPlansUseCase(repository), repository)
            .executeNoParams()

        assertEquals(emptyList<Any>(), found)
        // Both fakes log into the same list, so this shows the treatment repository was never
        // called once isSignedIn answered false.
        assertEquals(listOf("isSignedIn"), calls.map { it.first })
    }
}
