/*
 * Turns Android Bluetooth adapter state broadcasts into a coroutine producer: a receiver on the
 * application context maps each state-change intent through the controller and sends it, until the
 * producer closes.
 */
package com.pg.victoria.data.feature.bluetooth.controller

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.pg.victoria.model.bluetooth.BluetoothState
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.launch
import timber.log.Timber

private suspend fun ProducerScope<BluetoothState>.observeBluetoothStates(
    controller: BluetoothControllerImpl
) {
    val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                // A missing extra falls back to BluetoothAdapter.ERROR before mapping.
                val state = intent.getIntExtra(
                    BluetoothAdapter.EXTRA_STATE,
                    BluetoothAdapter.ERROR
                )
                val mappedState = with(controller) { state.toBluetoothState() }
                // onReceive cannot suspend, so the send runs in a coroutine launched in the
                // producer scope.
                launch { send(mappedState) }
            }
        }
    }

    val filter = IntentFilter()

    Timber.d("BluetoothController - registering receiver!")

    filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
    controller.appContext.registerReceiver(receiver, filter)

    // Keeps the producer open until it is closed or cancelled, then unregisters the receiver.
    awaitClose {
        Timber.d("BluetoothController - unregistering receiver!")
        controller.appContext.unregisterReceiver(receiver)
    }
}
