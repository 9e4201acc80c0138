/*
 * Builds TreatmentRepositoryImpl with an in-memory Room VictoriaDatabase, a NetworkControllerImpl
 * and an IotInteractor, then asks it for the recommendation of every BodyPart and Gender pair.
 * Each recommendation must name the body part asked for, a positive plan length and a session
 * duration for every goal except NOT_APPLICABLE.
 */
package com.pg.victoria.data.feature.treatment.repository

import android.app.Application
import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.pg.victoria.data.data_source.local.room.VictoriaDatabase
import com.pg.victoria.data.network.controller.NetworkControllerImpl
import com.pg.victoria.lightyear.iot.IotInteractor
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.feature.user_settings.Gender
import com.pg.victoria.model.feature.user_settings.TreatmentGoal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J25: every body area a plan can be made for has a recommendation in the raw recommendations file. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecommendationsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val scope = CoroutineScope(Dispatchers.Default)
    /**
     * The in-memory database starts empty for each test instance. The network and IoT parts share
     * one scope on the Default dispatcher.
     */
    private val repository = TreatmentRepositoryImpl(
        context, NetworkControllerImpl(context, scope),
        Room.inMemoryDatabaseBuilder(context, VictoriaDatabase::class.java).build(), IotInteractor(context, scope)
    )

    @Test
    fun `each body area and gender gets a plan length and a session time for each goal`() = runBlocking {
        // Covers the whole cross product, so a new BodyPart or Gender entry with no recommendation
        // data fails here.
        for (bodyPart in BodyPart.entries) for (gender in Gender.entries) {
            val recommendation = repository.getRecommendation(gender, bodyPart)
            assertEquals(bodyPart, recommendation.bodyArea)
            assert(recommendation.recommendedPlanDuration > 0)
            // Only the case with a null second argument is checked. The assertion message names
            // the body part, gender and goal that lack a duration.
            for (goal in TreatmentGoal.entries - TreatmentGoal.NOT_APPLICABLE) assertNotNull("$bodyPart $gender $goal", recommendation.getSessionDuration(goal, null))
        }
    }
}
