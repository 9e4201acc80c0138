/*
 * Runs the device-setup screen that lists the Wi-Fi networks a device reports over Bluetooth and
 * sends it the chosen network's credentials. On creation it starts watching the Bluetooth
 * connection, loads the network list and reads a contact URL. UI events come in through
 * onLocalEvent and go to handlers that either replace the immutable WifiConnectionState or send
 * one-shot WifiConnectionEffect commands. A connection attempt marks its row as connecting and
 * runs the setup use case. It then resets all row marks and either shows the error on the row or
 * in a dialog, or marks the row connected and completes provisioning before signalling that setup
 * is done. wifiListJob and connectJob are kept so that a new load or attempt cancels the previous
 * one, and so that a mode change can wait for both.
 */
package com.pg.victoria.feature.device_setup.wifi_connection

import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.model.toErrorMessageRes
import com.pg.victoria.common.utils.AnalyticsUtils
import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.domain.common.app_config.usecase.GetCountrySpecificValueUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.CompleteProvisioningModeUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.ConnectToStoredDeviceUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.GetLastConnectedWifiSsidUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.GetStoredVictoriaDeviceUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.GetWifiListUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.ObserveBleConnectionStateUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.SetupWifiUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.StoreVictoriaDeviceUseCase
import com.pg.victoria.feature.device_setup.wifi_connection.ConnectToWifiEvent.ConnectionEvent
import com.pg.victoria.feature.device_setup.wifi_connection.ConnectToWifiEvent.ConnectionEvent.CancelEvent
import com.pg.victoria.feature.device_setup.wifi_connection.ConnectToWifiEvent.ConnectionEvent.ConnectedEvent
import com.pg.victoria.feature.device_setup.wifi_connection.ConnectToWifiEvent.ConnectionEvent.ConnectingEvent
import com.pg.victoria.feature.device_setup.wifi_connection.ConnectToWifiEvent.ConnectionEvent.ConnectionErrorEvent
import com.pg.victoria.feature.device_setup.wifi_connection.ConnectToWifiEvent.ConnectionEvent.ConnectionSsidEvent
import com.pg.victoria.feature.device_setup.wifi_connection.ConnectToWifiEvent.ConnectionEvent.DisconnectedEvent
import com.pg.victoria.feature.device_setup.wifi_connection.ConnectToWifiEvent.ConnectionEvent.TimeoutEvent
import com.pg.victoria.feature.device_setup.wifi_connection.ConnectToWifiEvent.DialogEvent
import com.pg.victoria.feature.device_setup.wifi_connection.ConnectToWifiEvent.DialogEvent.ContactUsClickEvent
import com.pg.victoria.feature.device_setup.wifi_connection.ConnectToWifiEvent.DialogEvent.RetryClickEvent
import com.pg.victoria.feature.device_setup.wifi_connection.ConnectToWifiEvent.DialogEvent.SkipClickEvent
import com.pg.victoria.feature.device_setup.wifi_connection.ConnectToWifiEvent.DialogEvent.SkipWifiClickEvent
import com.pg.victoria.feature.device_setup.wifi_connection.ConnectToWifiEvent.TroubleshootingEvent
import com.pg.victoria.feature.device_setup.wifi_connection.ConnectToWifiEvent.TroubleshootingEvent.TroubleshootingCloseEvent
import com.pg.victoria.feature.device_setup.wifi_connection.ConnectToWifiEvent.TroubleshootingEvent.TroubleshootingCodeEvent
import com.pg.victoria.feature.device_setup.wifi_connection.ConnectToWifiEvent.TroubleshootingEvent.TroubleshootingMessageEvent
import com.pg.victoria.feature.device_setup.wifi_connection.ConnectToWifiEvent.TroubleshootingEvent.TroubleshootingOpenEvent
import com.pg.victoria.feature.device_setup.wifi_connection.ConnectToWifiEvent.WifiSelectionEvent
import com.pg.victoria.feature.device_setup.wifi_connection.ConnectToWifiEvent.WifiSelectionEvent.WifiPasswordEvent
import com.pg.victoria.feature.device_setup.wifi_connection.ConnectToWifiEvent.WifiSelectionEvent.WifiSelectedEvent
import com.pg.victoria.feature.device_setup.wifi_connection.ConnectToWifiEvent.WifiSelectionEvent.WifiSelectionClearEvent
import com.pg.victoria.feature.device_setup.wifi_connection.ConnectToWifiViewModel.WifiConnectionEffect.GeneralEffect
import com.pg.victoria.feature.device_setup.wifi_connection.model.WifiNetworkDescription
import com.pg.victoria.feature.device_setup.wifi_connection.model.WifiNetworkDescription.NetworkState
import com.pg.victoria.feature.device_setup.wifi_connection.model.WifiNetworkDescription.StatusHighlight
import com.pg.victoria.feature.device_setup.wifi_connection.model.toDescription
import com.pg.victoria.model.analytics.ui.UIAnalyticsEvent
import com.pg.victoria.model.bluetooth.BleConnectionState
import com.pg.victoria.model.bluetooth.IplDeviceData
import com.pg.victoria.model.bluetooth.IplDeviceMode
import com.pg.victoria.model.error.Bluetooth
import com.pg.victoria.model.error.ErrorType
import com.pg.victoria.model.error.VictoriaDevice
import com.pg.victoria.model.feature.device_setup.WifiEncryption
import com.pg.victoria.model.feature.device_setup.WifiNetwork
import com.pg.victoria.model.result.ErrorResult
import com.pg.victoria.model.result.Result
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.joinAll
import kotlin.jvm.internal.Ref
import timber.log.Timber

/**
 * iplDeviceModeOnBack picks whether provisioning is completed when ConnectingEvent arrives.
 * iplDeviceWifiState decides whether the last connected SSID is read, and it is also handed to the
 * skip-Wi-Fi setup call.
 */
class ConnectToWifiViewModel internal constructor(
    private val iplDeviceModeOnBack: IplDeviceMode?,
    private val iplDeviceWifiState: IplDeviceData.IplDeviceWifiState?,
    private val getLastConnectedWifiSsidUseCase: GetLastConnectedWifiSsidUseCase,
    internal val connectToStoredDeviceUseCase: ConnectToStoredDeviceUseCase,
    private val getWifiListUseCase: GetWifiListUseCase,
    private val setupWifiUseCase: SetupWifiUseCase,
    private val completeProvisioningModeUseCase: CompleteProvisioningModeUseCase,
    private val getStoredVictoriaDeviceUseCase: GetStoredVictoriaDeviceUseCase,
    private val storeVictoriaDeviceUseCase: StoreVictoriaDeviceUseCase,
    private val getBluetoothConnectionStateAsFlowUseCase: ObserveBleConnectionStateUseCase,
    private val getContactUsUrlUseCase: GetCountrySpecificValueUseCase,
) : BaseViewModel<ConnectToWifiViewModel.WifiConnectionState, ConnectToWifiViewModel.WifiConnectionEffect>(
    initialState = ConnectToWifiViewModel.WifiConnectionState(),
) {

    /**
     * Kept so getWifiList can cancel a running load, and so changeDeviceModeIfRequired can wait
     * for it to finish.
     */
    private var wifiListJob: Job? = null
    /**
     * Holds the one active setup attempt, so a new attempt cancels the old one before it starts.
     */
    private var connectJob: Job? = null
    /**
     * Raw list from the last successful load, before sorting and removing repeated SSIDs; the
     * skip-Wi-Fi flow sends it as is. A failed load leaves the previous list in place.
     */
    private var wifiNetworks: List<WifiNetwork> = emptyList()

    /**
     * Each call launches its own coroutine, so the three run at the same time and may finish in
     * any order.
     */
    init {
        getBleConnectionStates()
        getWifiList()
        initContactUsUrl()
    }

    /**
     * Clears any title and takes the message resource from the error type, so the dialog always
     * shows the mapped message, never a custom title.
     */
    private fun updateAlertDialogState(errorType: ErrorType) = updateState {
        currentState.copy(
            errorDialogContent = errorDialogContent.copy(
                title = null,
                message = errorType.toErrorMessageRes(),
                errorType = errorType,
                visible = true,
            ),
        )
    }

    /**
     * Every branch shows the alert dialog. Only DeviceNotStored is left out of the error log.
     */
    private fun handleError(errorResult: ErrorResult) {
        when (val type = errorResult.errorType) {
            VictoriaDevice.DeviceNotStored -> {
                updateAlertDialogState(type)
            }
            Bluetooth.Timeout.General,
            Bluetooth.BleSdkInternal,
            Bluetooth.Unknown,
                -> {
                updateAlertDialogState(type)
                Timber.e(errorResult.throwable, errorResult.errorType.toString())
            }
            else -> {
                updateAlertDialogState(type)
                Timber.e(errorResult.throwable, errorResult.errorType.toString())
            }
        }
    }

    /**
     * Resets every row, not only the secured ones: status text is cleared, highlight set to
     * PRIMARY, and only encrypted networks keep a state (SECURED). This wipes any CONFIGURED,
     * CONNECTED or ERROR mark from an earlier attempt.
     */
    private fun highlightSecuredNetworks(
        wifiMap: Map<String, WifiNetworkDescription>,
    ) = wifiMap.mapValues { (_, description) ->
        description.copy(
            status = null,
            statusHighlight = StatusHighlight.PRIMARY,
            networkState = when {
                description.isEncrypted -> NetworkState.SECURED
                else -> null
            },
        )
    }.toMutableMap()

    /**
     * Resets all rows, then rewrites the row for ssid from the unreset input entry. A null
     * highlight or state therefore falls back to what that row had before the reset. If ssid is
     * not in the map, only the reset happens.
     */
    private fun updateWifiNetworkStatus(
        wifiList: Map<String, WifiNetworkDescription>,
        ssid: String,
        status: Int?,
        statusHighlight: StatusHighlight?,
        networkState: NetworkState?,
    ): Map<String, WifiNetworkDescription> {
        // Example: rows A (secured) and B, with B marked CONNECTED. Marking A connecting gives A
        // PROGRESS and B SECURED-free PRIMARY with no status.
        val updatedNetworks = highlightSecuredNetworks(wifiList).toMutableMap()

        wifiList[ssid]?.let { network ->
            updatedNetworks[ssid] = network.copy(
                status = status,
                statusHighlight = statusHighlight ?: network.statusHighlight,
                networkState = networkState ?: network.networkState,
            )
        }

        return updatedNetworks
    }

    /**
     * Gives code outside this class access to markConfigured, which is private.
     */
    internal fun markConfiguredOf(wifiMap: Map<String, WifiNetworkDescription>, ssid: String) = wifiMap.markConfigured(ssid)

    private fun Map<String, WifiNetworkDescription>.markConfigured(ssid: String) = updateWifiNetworkStatus(
        wifiList = this,
        ssid = ssid,
        status = R.string.common_configured,
        statusHighlight = StatusHighlight.NORMAL,
        networkState = NetworkState.CONFIGURED,
    )

    private fun Map<String, WifiNetworkDescription>.markConnected(ssid: String) = updateWifiNetworkStatus(
        wifiList = this,
        ssid = ssid,
        status = R.string.common_connected,
        statusHighlight = StatusHighlight.NORMAL,
        networkState = NetworkState.CONNECTED,
    )

    private fun Map<String, WifiNetworkDescription>.markConnecting(ssid: String) = updateWifiNetworkStatus(
        wifiList = this,
        ssid = ssid,
        status = R.string.common_connecting,
        statusHighlight = StatusHighlight.PRIMARY,
        networkState = NetworkState.PROGRESS,
    )

    private fun Map<String, WifiNetworkDescription>.markInvalidPassword(ssid: String) = updateWifiNetworkStatus(
        wifiList = this,
        ssid = ssid,
        status = R.string.error_wifi_network_invalid_password,
        statusHighlight = StatusHighlight.ERROR,
        networkState = NetworkState.ERROR,
    )

    private fun Map<String, WifiNetworkDescription>.markUnstableConnection(ssid: String) = updateWifiNetworkStatus(
        wifiList = this,
        ssid = ssid,
        status = R.string.wifi_network_unstable_connection_error,
        statusHighlight = StatusHighlight.ERROR,
        networkState = NetworkState.ERROR,
    )

    /**
     * Clearing lastConnectedWifiSsid while a row is in PROGRESS is what makes onWifiItemClicked
     * ignore taps until the attempt ends.
     */
    private fun showConnectingState(ssid: String) = updateState {
        copy(
            wifiMapDescription = wifiMapDescription.markConnecting(ssid),
            lastConnectedWifiSsid = "",
            securedNetworkDialogContent = securedNetworkDialogContent.copy(visible = false),
            hiddenNetworkDialogContent = hiddenNetworkDialogContent.copy(connecting = true),
        )
    }

    /**
     * The default authMode is worked out per call from the current map. For a hidden SSID missing
     * from the map, a password such as "abc" gives WPA2_PSK, and a blank one gives NONE.
     */
    private fun startConnectingToWifi(
        ssid: String,
        password: String = "",
        isPrivateContent: Boolean = false,
        authMode: WifiEncryption = currentState.wifiMapDescription[ssid]?.authMode
            ?: when (password.isNotBlank()) {
                true -> WifiEncryption.WPA2_PSK
                false -> WifiEncryption.NONE
            },
    ) {
        // Only one setup attempt runs at a time, and the newest one wins.
        connectJob?.run { if (isActive) cancel() }

        connectJob = launchOnIO {
            // The row is marked and the dialogs updated before the use case is awaited, so the UI
            // shows progress for the whole attempt.
            showConnectingState(ssid)
            val result = setupWifiUseCase.execute(
                SetupWifiUseCase.Params(
                    ssid = ssid,
                    password = password,
                    authMode = authMode,
                ),
            )
            // Marks are reset before the result is handled, so the error or connected mark below
            // lands on a clean map.
            hideConnectingState()
            // A hidden network has no row, so the analytics event reports rssi 0 for it.
            val selectedWifiStrength = currentState.wifiMapDescription[ssid]?.intensity?.rssi ?: 0

            UIAnalyticsEvent.ConnectToNetwork(
                eventPrefix = UIAnalyticsEvent.EventPrefix.Dsi,
                rssi = selectedWifiStrength,
            ).also { AnalyticsUtils.trackUIAnalyticsEvent(it) }

            // Only the error type is carried into the new ErrorResult.
            when (result) {
                is Result.Error -> {
                    processWifiConnectionError(
                        errorResult = ErrorResult(result.error.errorType),
                        isPrivateContent = isPrivateContent,
                    )
                }
                is Result.Success -> {
                    // A hidden-network success records the SSID as last connected and resets the
                    // hidden dialog before provisioning completes.
                    if (isPrivateContent) {
                        privateConnection(ssid)
                    }
                    completeDeviceSetup(ssid)
                }
            }
        }
    }

    /**
     * Waits for any running list load and setup attempt, so provisioning is not completed while
     * either is still talking to the device. A null mode does nothing, and any mode except
     * VICTORIA only logs a warning.
     */
    private suspend fun changeDeviceModeIfRequired(iplDeviceMode: IplDeviceMode?) {
        listOfNotNull(wifiListJob, connectJob).joinAll()
        iplDeviceMode?.let { deviceMode ->
            when (deviceMode) {
                IplDeviceMode.VICTORIA -> completeProvisioningModeUseCase.executeNoParams()
                else -> Timber.tag("ConnectToWifiViewModel").w("IPL Device mode not set to change to on clicking back.")
            }
        }
    }

    /**
     * Marks the row connected first, so it shows as connected even if provisioning then fails and
     * the error dialog appears.
     */
    private suspend fun completeDeviceSetup(ssid: String) {
        updateState {
            copy(
                wifiMapDescription = wifiMapDescription.markConnected(ssid),
            )
        }

        completeProvisioning(
            onSuccess = {
                sendCommand(GeneralEffect.SetupCompletedEffect)
            },
        )
    }

    /**
     * On error the dialog is shown, onError runs and the method returns early, so the stored
     * device is not updated and onSuccess is skipped. On success, onSuccess runs after the
     * stored-device update, whatever that update's outcome.
     */
    private suspend fun completeProvisioning(
        onSuccess: (() -> Unit)? = null,
        onError: (ErrorResult) -> Unit = {},
    ) {
        when (val result = completeProvisioningModeUseCase.executeNoParams()) {
            is Result.Error -> ErrorResult(result.error.errorType).also {
                handleError(it)
                return onError(it)
            }
            is Result.Success -> updateVictoriaDevice()
        }
        onSuccess?.invoke()
    }

    /**
     * If no device is stored, or reading it fails, nothing is written. Otherwise the same device
     * is stored again with isProvisioned set to true, and the store result is ignored.
     */
    private suspend fun updateVictoriaDevice() {
        getStoredVictoriaDeviceUseCase
            .executeNoParams()
            .getOrNull()
            ?.copy(isProvisioned = true)
            ?.let { StoreVictoriaDeviceUseCase.Params(victoriaDevice = it) }
            ?.let { storeVictoriaDeviceUseCase.execute(it) }
    }

    /**
     * Repeated equal states are dropped. For A, A, B, the collector runs for A and then B.
     * collectLatest cancels a collector call that is still running when a new state arrives.
     */
    private fun getBleConnectionStates() = launchOnIO {
        var previousState: BleConnectionState? = null
        val collector = BleConnectionStateCollector(this@ConnectToWifiViewModel, Ref.ObjectRef())
        getBluetoothConnectionStateAsFlowUseCase.executeNoParams().collectLatest { state ->
            if (state != previousState) {
                collector(state)
            }
            previousState = state
        }
    }

    /**
     * Cancelling first means only the newest load can write the map, so a retry cannot be
     * overwritten by an older, slower load.
     */
    private fun getWifiList() {
        wifiListJob?.run { if (this.isActive) cancel() }
        wifiListJob = launchOnIO {
            updateState { WifiListLoadingOn(it) }
            val wifiMap: Map<String, WifiNetworkDescription> = when (val result = getWifiListUseCase.executeNoParams()) {
                is Result.Error -> {
                    ErrorResult(result.error.errorType).also {
                        // A general timeout yields an empty list without an error dialog. Every
                        // other error opens the dialog.
                        if (it.errorType != Bluetooth.Timeout.General) {
                            handleError(it)
                        }
                    }
                    emptyMap()
                }
                is Result.Success -> {
                    wifiNetworks = result.data
                    // The list is sorted strongest first and only the first entry per SSID is
                    // kept, so a repeated SSID shows its strongest access point at that position.
                    // For SSID "Home" at rssi -40 and -80, the entry sits where -40 sorted and
                    // shows -40.
                    result.data
                        .sortedByDescending { it.rssi }
                        .distinctBy { it.ssid }
                        .associate { network -> network.ssid to network.toDescription() }
                        .toMutableMap()
                }
            }
            // Replaces the whole map, so status marks from earlier attempts do not carry over to
            // the reloaded list.
            updateState { copy(wifiMapDescription = wifiMap) }
            // The last connected SSID is read before loading is switched off, so the spinner
            // covers both reads.
            readLastConnectedWifiSSID()
            updateState { WifiListLoadingOff(it) }
        }
    }

    /**
     * Ends the attempt's UI: all row marks are reset, the password dialog is closed and the
     * hidden-network dialog leaves its connecting state.
     */
    private fun hideConnectingState() = updateState {
        copy(
            wifiMapDescription = highlightSecuredNetworks(wifiMapDescription),
            securedNetworkDialogContent = securedNetworkDialogContent.copy(visible = false),
            hiddenNetworkDialogContent = hiddenNetworkDialogContent.copy(connecting = false),
        )
    }

    /**
     * A null URL leaves contactUsUrl at its null default.
     */
    private fun initContactUsUrl() = launchOnIO {
        getContactUsUrlUseCase.executeNoParams()?.also { url ->
            updateState { ContactUsUrlUpdate(url)(it) }
        }
    }

    /**
     * Routes by event family: connection events, Wi-Fi selection events, troubleshooting events
     * and dialog events each have one handler. Anything else goes to the base class.
     */
    override fun onLocalEvent(event: CoreBase) {
        when (event) {
            is ConnectionEvent -> onGeneralEvent(event)
            is WifiSelectionEvent -> onSecuredNetworkEvent(event)
            is TroubleshootingEvent -> onHiddenNetworkEvent(event)
            is DialogEvent -> onTroubleshootingDialogEvent(event)
            else -> super.onLocalEvent(event)
        }
    }

    private fun onGeneralEvent(event: ConnectionEvent) {
        when (event) {
            is ConnectionErrorEvent -> {
                // The error dialog is reset to its defaults before the effect is chosen. For
                // example, a BleSdkInternal error closes the screen, while an IncorrectPassword or
                // any unlisted type asks for a retry.
                updateState { copy(errorDialogContent = WifiConnectionState.ErrorDialogContent()) }
                when (event.errorType) {
                    is Bluetooth.WifiConnection -> sendCommand(GeneralEffect.RetryEffect)
                    VictoriaDevice.DeviceNotStored,
                    Bluetooth.Timeout.General,
                    Bluetooth.BleSdkInternal,
                    Bluetooth.Unknown,
                        -> sendCommand(GeneralEffect.CloseEffect)
                    else -> sendCommand(GeneralEffect.RetryEffect)
                }
            }
            // Launched so the wait in changeDeviceModeIfRequired can suspend; the retry effect is
            // sent only after any provisioning call returns.
            ConnectingEvent -> {
                launchOnIO {
                    changeDeviceModeIfRequired(iplDeviceModeOnBack)
                    sendCommand(GeneralEffect.RetryEffect)
                }
            }
            // A timeout reloads the list, which also cancels any load still running.
            TimeoutEvent -> getWifiList()
            DisconnectedEvent -> updateState { HiddenNetworkDialogShown(it) }
            is ConnectionSsidEvent -> onWifiItemClicked(ssid = event.ssid)
            CancelEvent -> sendCommand(GeneralEffect.CloseEffect)
            ConnectedEvent -> updateState { TroubleshootingDialogShown(it) }
        }
    }

    /**
     * The secured-network dialog keeps its typed password in state until a clear event resets the
     * dialog to its defaults.
     */
    private fun onSecuredNetworkEvent(event: WifiSelectionEvent) {
        when (event) {
            WifiSelectionClearEvent -> updateState {
                copy(securedNetworkDialogContent = WifiConnectionState.SecuredNetworkDialogContent())
            }
            is WifiSelectedEvent -> launchOnIO {
                // The password is read when this coroutine runs, so it is whatever the dialog held
                // at that moment.
                startConnectingToWifi(event.ssid, currentState.securedNetworkDialogContent.password, isPrivateContent = false)
            }
            is WifiPasswordEvent -> updateState {
                copy(
                    securedNetworkDialogContent = currentState.securedNetworkDialogContent.copy(
                        password = event.value,
                    ),
                )
            }
        }
    }

    private fun onHiddenNetworkEvent(event: TroubleshootingEvent) {
        when (event) {
            // Connects with the name and password typed into the hidden-network dialog.
            // isPrivateContent routes errors to that dialog instead of the list rows.
            TroubleshootingCloseEvent -> launchOnIO {
                startConnectingToWifi(
                    currentState.hiddenNetworkDialogContent.name,
                    currentState.hiddenNetworkDialogContent.password,
                    isPrivateContent = true,
                )
            }
            TroubleshootingOpenEvent -> updateState { HiddenNetworkDialogDismissed(it) }
            is TroubleshootingCodeEvent -> updateState { HiddenSsidUpdate(event)(it) }
            is TroubleshootingMessageEvent -> updateState { HiddenPasswordUpdate(event)(it) }
        }
    }

    private fun onTroubleshootingDialogEvent(event: DialogEvent) {
        when (event) {
            ContactUsClickEvent -> updateState { TroubleshootingDialogHidden(it) }
            // Hides the dialogs before reloading, so the list shows its loading state rather than
            // a stale dialog.
            RetryClickEvent -> {
                updateState { TroubleshootingAndSkipWifiHidden(it) }
                getWifiList()
            }
            SkipWifiClickEvent -> updateState { copy(isSkipWiFiDialogVisible = true) }
            // Skipping still calls the setup use case with the full raw list and last connected
            // SSID, and allows a mocked SSID. On success provisioning is completed and the screen
            // signals that setup is done.
            SkipClickEvent -> {
                updateState { copy(isSkipWiFiDialogVisible = false, skipWifiLoading = true) }
                launchOnIO {
                    when (
                        val result =
                            setupWifiUseCase.execute(
                                SetupWifiUseCase.Params(
                                    wifiList = wifiNetworks,
                                    lastConnectedWifiSsid = currentState.lastConnectedWifiSsid,
                                    useMockedSsidIfNecessary = true,
                                    iplDeviceWifiStateBeforeSetup = iplDeviceWifiState,
                                ),
                            )
                    ) {
                        is Result.Error -> ErrorResult(result.error.errorType).also {
                            handleError(it)
                            Timber.d("Skipping wifi ended with an error: ${it.throwable}")
                        }
                        is Result.Success -> {
                            completeProvisioning(
                                onSuccess = {
                                    sendCommand(GeneralEffect.SetupCompletedEffect)
                                },
                            )
                        }
                    }
                }.invokeOnCompletion {
                    // Runs on success, error or cancellation, so the skip spinner never stays on.
                    updateState { copy(skipWifiLoading = false) }
                }
            }
        }
    }

    /**
     * Encrypted rows open the password dialog with a fresh, empty password. Open rows, or SSIDs
     * not in the map, connect at once with no password.
     */
    private fun onWifiItemClicked(ssid: String) =
        launchOnIO {
            // True while any row is connecting or marked connected.
            val hasActiveNetwork = currentState.wifiMapDescription.values.any {
                it.networkState in listOf(NetworkState.PROGRESS, NetworkState.CONNECTED)
            }

            val noConnectionEstablished = currentState.lastConnectedWifiSsid.isBlank()

            val isAlreadyConnectedToSelectedWifi = currentState.lastConnectedWifiSsid == ssid

            // taps are ignored on the connected network and while a connection is still being set up
            if (!isAlreadyConnectedToSelectedWifi && !(hasActiveNetwork && noConnectionEstablished)) {
                // Example: lastConnectedWifiSsid "Home" with a tap on "Home" is ignored. During an
                // attempt lastConnectedWifiSsid is "" and a row is PROGRESS, so any tap is
                // ignored. After a hidden-network success, a row may be CONNECTED while "Home" is
                // the last SSID, and tapping another SSID goes through.
                val description = currentState.wifiMapDescription[ssid]

                when (description?.isEncrypted == true) {
                    true -> updateState {
                        copy(securedNetworkDialogContent = WifiConnectionState.SecuredNetworkDialogContent(visible = true, ssid = ssid))
                    }
                    else -> startConnectingToWifi(ssid)
                }
            }
        }

    /**
     * Called only after a hidden-network setup succeeds. Storing the SSID lets onWifiItemClicked
     * ignore later taps on it.
     */
    private fun privateConnection(ssid: String) = updateState {
        copy(
            lastConnectedWifiSsid = ssid,
            hiddenNetworkDialogContent = WifiConnectionState.HiddenNetworkDialogContent(),
        )
    }

    /**
     * The specific subtypes must come before the general Bluetooth.WifiConnection branch. Since
     * they are its subtypes, that branch would otherwise catch them first. Hidden-network errors
     * update the hidden dialog; list errors mark the row or show the alert.
     */
    private fun processWifiConnectionError(
        errorResult: ErrorResult,
        isPrivateContent: Boolean,
    ) {
        when (val errorType = errorResult.errorType) {
            is Bluetooth.WifiConnection.IncorrectSSID -> when (isPrivateContent) {
                true -> updateState { WifiConnectionErrorUpdate1(it) }
                false -> updateAlertDialogState(errorType)
            }
            is Bluetooth.WifiConnection.IncorrectPassword -> when (isPrivateContent) {
                true -> updateState { WifiConnectionErrorUpdate2(it) }
                // The row marked is the SSID carried in the error, not the one passed to the
                // attempt.
                false -> updateState {
                    copy(
                        wifiMapDescription = wifiMapDescription.markInvalidPassword(errorType.ssid),
                    )
                }
            }
            is Bluetooth.WifiConnection.NoIpAddressReceived -> when (isPrivateContent) {
                true -> updateState { WifiConnectionErrorUpdate4(it) }
                false -> updateState {
                    copy(
                        wifiMapDescription = wifiMapDescription.markUnstableConnection(errorType.ssid),
                    )
                }
            }
            is Bluetooth.WifiConnection -> updateAlertDialogState(errorType)
            else -> handleError(errorResult)
        }
    }

    /**
     * Skipped unless the device reported a connected Wi-Fi state when this view model was built. A
     * failed read is logged and treated as no SSID, leaving state unchanged.
     */
    private suspend fun readLastConnectedWifiSSID() {
        if (iplDeviceWifiState != IplDeviceData.IplDeviceWifiState.CONNECTED) {
            return
        }

        val ssid = when (val result = getLastConnectedWifiSsidUseCase.executeNoParams()) {
            is Result.Error -> ErrorResult(result.error.errorType).also {
                Timber.e(it.throwable, "There is no SSID provided.")
            }.let { null }
            is Result.Success ->
                result.data
        }

        ssid?.also { lastSsid ->
            updateState { ReadLastConnectedSsidUpdate(this@ConnectToWifiViewModel, lastSsid)(it) }
        }
    }

    /**
     * Immutable screen state, replaced as a whole through updateState. wifiMapDescription is keyed
     * by SSID, and lastConnectedWifiSsid is "" when no connection is known.
     */
    data class WifiConnectionState(
        val bleState: BleConnectionState = BleConnectionState.Unknown,
        val wifiMapDescription: Map<String, WifiNetworkDescription> = mutableMapOf(),
        val lastConnectedWifiSsid: String = "",
        val loading: Boolean = false,
        val skipWifiLoading: Boolean = false,
        val errorDialogContent: ErrorDialogContent = ErrorDialogContent(),
        val securedNetworkDialogContent: SecuredNetworkDialogContent = SecuredNetworkDialogContent(),
        val hiddenNetworkDialogContent: HiddenNetworkDialogContent = HiddenNetworkDialogContent(),
        val isTroubleshootingDialogVisible: Boolean = false,
        val isSkipWiFiDialogVisible: Boolean = false,
        val isDeviceDisconnectedDialogVisible: Boolean = false,
        val contactUsUrl: String? = null,
    ) : CoreObserver {

        /**
         * True for an empty map. Otherwise false as soon as any row is in PROGRESS.
         */
        fun hasNoNetworkInProgress() = wifiMapDescription.all {
            it.value.networkState != NetworkState.PROGRESS
        }

        /**
         * title and message hold string resource ids. updateAlertDialogState always sets title to
         * null.
         */
        data class ErrorDialogContent(
            val title: Int? = null,
            val message: Int? = null,
            val errorType: ErrorType? = null,
            val visible: Boolean = false,
        )

        /**
         * Input and status of the dialog for joining a network that is not in the list; name is
         * the SSID typed by the user.
         */
        data class HiddenNetworkDialogContent(
            val name: String = "",
            val password: String = "",
            val isConnectionUnstable: Boolean = false,
            val validName: Boolean = true,
            val validPassword: Boolean = true,
            val connecting: Boolean = false,
            val show: Boolean = false,
        )

        /**
         * ssid names the listed network the typed password belongs to.
         */
        data class SecuredNetworkDialogContent(
            val visible: Boolean = false,
            val password: String = "",
            val ssid: String = "",
        )
    }

    /**
     * One-shot commands sent with sendCommand rather than kept in state.
     */
    sealed class WifiConnectionEffect : CoreCallback {
        sealed class GeneralEffect : WifiConnectionEffect() {
            /**
             * Sent for Wi-Fi connection errors, for unlisted error types and after a
             * ConnectingEvent mode change.
             */
            object RetryEffect : GeneralEffect()
            /**
             * Sent on cancel and for device-not-stored, general timeout, SDK-internal and unknown
             * Bluetooth errors.
             */
            object CloseEffect : GeneralEffect()
            /**
             * Sent only after provisioning completes, either after a successful connection or
             * after a successful skip.
             */
            object SetupCompletedEffect : GeneralEffect()
        }
    }
}
