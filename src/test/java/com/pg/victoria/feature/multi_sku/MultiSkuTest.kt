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
import com.pg.victoria.feature.login.Commands
import com.pg.victoria.feature.login.waitFor
import com.pg.victoria.feature.multi_sku.get_started.MultiSkuGetStartedEvent
import com.pg.victoria.feature.multi_sku.get_started.MultiSkuGetStartedViewModel
import com.pg.victoria.feature.multi_sku.manual_code_input.ManualCodeInputEvent
import com.pg.victoria.feature.multi_sku.manual_code_input.ManualCodeInputViewModel
import com.pg.victoria.model.feature.treatment.HeadType.NORMAL
import com.pg.victoria.model.feature.treatment.HeadType.PRECISION
import com.pg.victoria.model.feature.treatment.HeadType.WIDE
import com.pg.victoria.stubs.codescanner.StandInBarcodeScanner
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J16: the owned heads declared by scanning the box's QR code or typing its code, saved in the user settings. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MultiSkuTest {
    private val user = SignedInUser()
    private val settings = UserSettingsRepositoryImpl(user.db, user.network, user.iot)
    private val fetch = FetchUserSettingsUseCase(settings)
    private val update = UpdateUserSettingsUseCase(settings)

    private fun scan(scanner: GmsBarcodeScanner = StandInBarcodeScanner()) =
        GetHeadsFromQRCodeUseCase(CameraControllerImpl(scanner), ParseMultiSkuCodeUseCase())

    private fun ownedHeads() = runBlocking { fetch.executeNoParams().first().ownedHeads?.map { it.headType } }

    @After
    fun tearDown() {
        StandInBarcodeScanner.scannedCode = null
        user.close()
    }

    @Test
    fun scannedBoxCodeSavesItsHeadsAndOpensHeadsConfirmed() {
        StandInBarcodeScanner.scannedCode = "https://example.invalid/heads?sepsku=012141"
        val viewModel = MultiSkuGetStartedViewModel(fetch, update, scan())
        val commands = Commands(viewModel)
        viewModel.sendEvent(MultiSkuGetStartedEvent.ContinueEvent)
        val confirmed = commands.await { it as? MultiSkuGetStartedViewModel.Action.Effect.HeadTypesSelected }
        assertEquals(listOf(NORMAL, PRECISION, WIDE), confirmed.headTypeList)
        assertEquals(confirmed.headTypeList, ownedHeads())
    }

    @Test
    fun anEmptyScanOffersARetryAndACrashedScannerIsOfferedNoMore() {
        StandInBarcodeScanner.scannedCode = " "
        val viewModel = MultiSkuGetStartedViewModel(fetch, update, scan())
        viewModel.sendEvent(MultiSkuGetStartedEvent.ContinueEvent)
        waitFor { viewModel.currentState.isErrorDialogVisible.takeIf { it } }
        viewModel.sendEvent(MultiSkuGetStartedEvent.CancelEvent)
        waitFor { (!viewModel.currentState.isErrorDialogVisible).takeIf { it } }

        val crashing = object : GmsBarcodeScanner {
            override fun startScan(): Task<Barcode> = Tasks.forException(MlKitException("Failed to scan code.", MlKitException.INTERNAL))
            override fun getOptionalFeatures(): Array<Feature> = emptyArray()
        }
        val crashed = MultiSkuGetStartedViewModel(fetch, update, scan(crashing))
        crashed.sendEvent(MultiSkuGetStartedEvent.ContinueEvent)
        waitFor { crashed.currentState.isScannerCrashErrorDialogVisible.takeIf { it } }
        assertFalse(crashed.currentState.isScannerAvailable)
    }

    @Test
    fun aTypedCodeIsCheckedBeforeItsHeadsAreSaved() {
        val viewModel = ManualCodeInputViewModel(fetch, update, scan(), ParseMultiSkuCodeUseCase())
        val commands = Commands(viewModel)
        fun enter(code: String) {
            viewModel.sendEvent(ManualCodeInputEvent.CodeEntered(code))
            waitFor { (viewModel.currentState.enteredCode == code).takeIf { it } }
            viewModel.sendEvent(ManualCodeInputEvent.Close)
        }
        enter("ZZ99")
        waitFor { (!viewModel.currentState.isEnteredCodeValid).takeIf { it } }
        enter(" 0141 ")
        val confirmed = commands.await { it as? ManualCodeInputViewModel.Effect.Navigation.ProceedWithHeads }
        assertEquals(listOf(NORMAL, WIDE), confirmed.headTypeList)
        assertEquals(listOf(NORMAL, WIDE), ownedHeads())
    }
}
