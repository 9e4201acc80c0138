/*
 * A no-argument callback that, when invoked, removes the given listener from the implementation's
 * blueBlade client, undoing an earlier registration.
 */
package com.pg.victoria.ble.victoria.bluetooth

import com.pg.victoria.ble.groomingcore.client.BleClientListener
import com.pg.victoria.ble.victoria.Victoria

private class RemoveClientListenerLambda(
    private val impl: VictoriaBluetoothInteractorImpl,
    private val listener: BleClientListener<Victoria>
) : () -> Unit {
    override fun invoke() {
        impl.blueBlade.removeListener(listener)
    }
}
