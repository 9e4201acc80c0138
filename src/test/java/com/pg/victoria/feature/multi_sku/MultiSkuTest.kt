/*
 * Tests MultiSkuGetStartedViewModel without an activity. The view model is built from the settings
 * fetch and update use cases, which share one repository over a SignedInUser's database, network
 * and IoT parts, and from a scan use case that runs a camera controller over a barcode scanner and
 * hands the result to the code parser. Sending ContinueEvent starts a scan, and the test polls
 * currentState for the dialog flags that the scan's outcome sets.
 */
package com.pg.victoria.feature.multi_sku

import android.app.Application
import com.google.android.gms.common.Feature
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.common.MlKitException
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.codescanner.GmsBarcodeScanner
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.data.feature.authentication.repository.SignedInUser
import com.pg.victoria.data.feature.camera.controller.CameraControllerImpl
import com.pg.victoria.data.feature.user_settings.repository.UserSettingsRepositoryImpl
import com.pg.victoria.domain.feature.multi_sku.GetHeadsFromQRCodeUseCase
import com.pg.victoria.domain.feature.multi_sku.ParseMultiSkuCodeUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.UpdateUserSettingsUseCase
import com.pg.victoria.feature.login.waitFor
import com.pg.victoria.feature.multi_sku.get_started.MultiSkuGetStartedEvent
import com.pg.victoria.feature.multi_sku.get_started.MultiSkuGetStartedViewModel
import com.pg.victoria.stubs.codescanner.StandInBarcodeScanner
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J16's error paths: an empty scan offers a retry, a crashed scanner is offered no more (the journey: HeadsJourneyTest). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MultiSkuTest {
    /**
     * Supplies db, network and iot to the settings repository and is closed in tearDown.
     */
    private val user = SignedInUser()
    private val settings = UserSettingsRepositoryImpl(user.db, user.network, user.iot)
    private val fetch = FetchUserSettingsUseCase(settings)
    private val update = UpdateUserSettingsUseCase(settings)

    private fun scan(scanner: GmsBarcodeScanner = StandInBarcodeScanner()) =
        GetHeadsFromQRCodeUseCase(CameraControllerImpl(scanner), ParseMultiSkuCodeUseCase())

    @After
    fun tearDown() {
        // The code is static, so it is cleared before the next test can read it.
        StandInBarcodeScanner.scannedCode = null
        user.close()
    }

    @Test
    fun anEmptyScanOffersARetryAndACrashedScannerIsOfferedNoMore() {
        // A blank code is expected to raise the retry error dialog rather than store any heads.
        StandInBarcodeScanner.scannedCode = " "
        val viewModel = MultiSkuGetStartedViewModel(fetch, update, scan())
        viewModel.sendEvent(MultiSkuGetStartedEvent.ContinueEvent)
        waitFor { viewModel.currentState.isErrorDialogVisible.takeIf { it } }
        // Cancel must hide the dialog again, which the next wait checks by flipping the flag.
        viewModel.sendEvent(MultiSkuGetStartedEvent.CancelEvent)
        waitFor { (!viewModel.currentState.isErrorDialogVisible).takeIf { it } }

        // A scanner whose task fails at once with an internal ML Kit error and reports no optional
        // features.
        val crashing = object : GmsBarcodeScanner {
            override fun startScan(): Task<Barcode> = Tasks.forException(MlKitException("Failed to scan code.", MlKitException.INTERNAL))
            override fun getOptionalFeatures(): Array<Feature> = emptyArray()
        }
        // A fresh view model, so that no flags from the first half carry over.
        val crashed = MultiSkuGetStartedViewModel(fetch, update, scan(crashing))
        crashed.sendEvent(MultiSkuGetStartedEvent.ContinueEvent)
        waitFor { crashed.currentState.isScannerCrashErrorDialogVisible.takeIf { it } }
        // After the crash the scanner is marked unavailable, so the scan is no longer offered.
        assertFalse(crashed.currentState.isScannerAvailable)
    }

}
