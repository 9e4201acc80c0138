/*
 * Turns Android bond-state-change broadcasts into a Flow of BondingState values. getBondingStates
 * registers a BluetoothReceiver through caller-supplied register and unregister functions when
 * collection starts, and unregisters it when the flow closes, so the caller decides which Context
 * is used. The receiver reads the device from the intent extra, maps its platform bond constant to
 * the model enum, and passes each value back to the flow through a callback.
 */
package com.pg.victoria.data.feature.bluetooth.receiver

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.pg.victoria.data.common.utils.BluetoothPermissions
import com.pg.victoria.model.bluetooth.BondingState
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import timber.log.Timber

object BondingReceiver {

    private val bondStateActions = arrayOf(
        BluetoothDevice.ACTION_BOND_STATE_CHANGED
    )

    /**
     * Adds each action in bondStateActions to the filter and returns that same filter, so it can
     * be built inline at registration.
     */
    private fun IntentFilter.addBondStateAction(): IntentFilter {
        bondStateActions.forEach(this::addAction)
        return this
    }

    fun getBondingStates(registerReceiver: (BroadcastReceiver, IntentFilter) -> Unit, unregisterReceiver: (BroadcastReceiver) -> Unit): Flow<BondingState> = callbackFlow {
        // onReceive is not a suspend function, so each broadcast launches a coroutine in the
        // flow's scope to call send, which may suspend while the buffer is full.
        val receiver = newReceiver { launch { send(it) } }
        registerReceiver(receiver, IntentFilter().addBondStateAction())
        // awaitClose keeps the flow open until the collector cancels, then unregisters the
        // receiver so it does not outlive collection.
        awaitClose { unregisterReceiver(receiver) }
    }

    private fun newReceiver(onValueChanged: (BondingState) -> Unit) = BluetoothReceiver(onValueChanged)

    class BluetoothReceiver(private val onValueChanged: (BondingState) -> Unit) : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action
            Timber.tag("BondingReceiver").d("Received action: $action")
            if (action == BluetoothDevice.ACTION_BOND_STATE_CHANGED) {
                val device =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        intent?.getParcelableExtra(
                            BluetoothDevice.EXTRA_DEVICE,
                            BluetoothDevice::class.java
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        intent?.getParcelableExtra<BluetoothDevice>(
                            BluetoothDevice.EXTRA_DEVICE
                        )
                    }
                // A state is reported only when a Context is present; with a null context nothing
                // is emitted.
                if (context != null) {
                    val permissions = BluetoothPermissions.getBluetoothPermissions()
                    val permissionsGranted = permissions.map {
                        ContextCompat.checkSelfPermission(
                            context, it
                        ) == PackageManager.PERMISSION_GRANTED
                    }
                    // The result of the permission check is not used; the state is reported regardless.
                    val allGranted = permissionsGranted.none { !it }
                    onValueChanged(
                        when (device?.bondState) {
                            BluetoothDevice.BOND_BONDED -> BondingState.BOND_BONDED
                            BluetoothDevice.BOND_BONDING -> BondingState.BOND_BONDING
                            BluetoothDevice.BOND_NONE -> BondingState.BOND_NONE
                            else -> BondingState.UNKNOWN
                        }
                    )
                } else {
                    Timber.tag("BondingReceiver").d("Permissions not granted!")
                }
            }
        }
    }
}
