package com.pg.victoria.feature.skin_compatibility.guide

import com.pg.victoria.model.bluetooth.BleConnectionState

/**
 * Updates the BLE connection state of the container and its content pages.
 */
private fun ContainerViewModel.applyBleConnectionState(state: BleConnectionState) {
    // Container and both content pages get the same connection state in one update, so they are
    // set together.
    invokeUpdateState {
        copy(
            bleState = state,
            findSkinToneContent = getState().findSkinToneContent.copy(
                bleState = state,
            ),
            testSkinContent = getState().testSkinContent.copy(
                bleState = state,
            ),
        )
    }
}
