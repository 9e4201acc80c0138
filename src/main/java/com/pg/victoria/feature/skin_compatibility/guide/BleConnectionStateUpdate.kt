package com.pg.victoria.feature.skin_compatibility.guide

import com.pg.victoria.model.bluetooth.BleConnectionState

/**
 * Updates the BLE connection state of the container and its content pages.
 */
internal fun ContainerViewModel.applyBleConnectionState(state: BleConnectionState) {
    // Container and both content pages get the same connection state in one update, so they are
    // set together.
    updateState {
        copy(
            bleState = state,
            findSkinToneContent = currentState.findSkinToneContent.copy(
                bleState = state,
            ),
            testSkinContent = currentState.testSkinContent.copy(
                bleState = state,
            ),
        )
    }
}
