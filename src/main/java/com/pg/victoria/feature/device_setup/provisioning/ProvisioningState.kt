/*
 * Models device provisioning as a closed hierarchy: singleton states grouped under Wi-Fi, scan and
 * pairing phases, so a Kotlin `when` can match every case exhaustively.
 */
package com.pg.victoria.feature.device_setup.provisioning

import com.pg.victoria.core.CoreBase

sealed class ProvisioningState : CoreBase {

	sealed class WifiState : ProvisioningState() {
		object WifiConnectedState : WifiState()
	}

	sealed class ScanState : ProvisioningState() {
		object ScanStartedState : ScanState()
		object ScanDoneState : ScanState()
	}

	sealed class PairingState : ProvisioningState() {
		object PairingStartedState : PairingState()
	}

	/**
	 * The success and failure outcomes sit directly under ProvisioningState, outside every phase
	 * group.
	 */
	object SuccessState: ProvisioningState()

	object FailureState: ProvisioningState()

}
