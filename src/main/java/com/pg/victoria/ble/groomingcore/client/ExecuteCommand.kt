package com.pg.victoria.ble.groomingcore.client

import com.pg.victoria.ble.groomingcore.characteristic.model.UuidHolder
import com.pg.victoria.ble.sdkcore.ble.BluetoothAPI
import io.reactivex.Completable
import io.reactivex.Observable

class ExecuteCommand {

    companion object {

        fun build(mac: String, bluetoothApi: BluetoothAPI, interactor: GroomingDeviceApi, commandID: Byte): Completable {

            // the status notifications echo the -61 prefix and the command id of this write
            val commandWritten = bluetoothApi
                    .writeCharacteristic(mac, UuidHolder.UuidValue, byteArrayOf(-61, commandID))
                    .andThen(Observable.just(true))

            // Only statuses echoing the -61 prefix and this commandID count, so statuses for other
            // commands are ignored. Processing statuses (1) pass until success (0) or error (2)
            // ends the stream.
            val statusStream = interactor.observeStatus(mac)
                    .filter { status -> status.command.toInt() == -61 && status.id == commandID }
                    .map { status -> ExecuteStatus(commandID, status) }
                    //there could be multiple in progress statuses before the final status is returned
                    //we need to either wait for success or error
                    .takeUntil { status -> status.isComplete }


            // combineLatest emits nothing until the write has completed, so a status that arrives
            // first is held and paired once it does.
            return Completable.fromObservable(Observable.combineLatest(commandWritten, statusStream) { commandResult, executeStatus -> ExecuteResult(commandResult, executeStatus) }
                    .filter { executeResult -> executeResult.isComplete }
                    .map { result ->
                        if (result.isError) {
                            // An error status (2) fails the Completable with the command id and
                            // the raw status.
                            throw ExecuteCommandException(commandID, result.statusCharacteristic)
                        }
                        result
                    }
                    .takeUntil { result -> result.isComplete })
        }
    }
}
