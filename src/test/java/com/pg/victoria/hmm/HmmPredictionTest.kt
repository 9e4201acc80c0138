/*
 * Runs the predictor on the app's own raw parameters. The JSON text goes into HmmConstants, which
 * HmmClientImpl uses with a seeded generator, and HmmTreatmentRepositoryImpl wraps that client.
 * predictFromObservations is then called on observation series. The assertions require three
 * things: means fall as the observed values thin, a result's mean lies between its min and max,
 * and an empty series gives null.
 */
package com.pg.victoria.hmm

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.data.feature.treatment.repository.HmmTreatmentRepositoryImpl
import com.pg.victoria.hmm.model.NumberGenerator
import com.pg.victoria.hmm.util.HmmConstants
import com.pg.victoria.hmm.util.Lcg
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J26/J27 phase evaluation: the model predictor as di/ builds it from the raw parameters. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HmmPredictionTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The whole resource is read as one string, and the use block closes the reader even if
     * reading fails.
     */
    private val constants = HmmConstants(context.resources.openRawResource(R.raw.parameters).bufferedReader().use { it.readText() })
    // Seeded instead of NumberGeneratorImpl, so the runs repeat.
    private val predictor = HmmTreatmentRepositoryImpl(HmmClientImpl(constants, object : NumberGenerator {
        val lcg = Lcg(3)
        override fun nextDouble() = lcg.nextDouble()
    }))

    @Test
    fun `fewer sessions are predicted as the hair thins`() {
        val dense = predictor.predictFromObservations(listOf(5, 5, 5))!!
        val thinning = predictor.predictFromObservations(listOf(5, 4, 3))!!
        val gone = predictor.predictFromObservations(listOf(5, 3, 1, 0))!!
        // All three results go into the failure message so a wrong order shows every mean. The
        // comparisons are strict, so two equal means also fail.
        assertTrue("$dense $thinning $gone", dense.mean > thinning.mean && thinning.mean > gone.mean)
        assertTrue(gone.min <= gone.mean && gone.mean <= gone.max)
        assertNull(predictor.predictFromObservations(emptyList()))
    }
}
