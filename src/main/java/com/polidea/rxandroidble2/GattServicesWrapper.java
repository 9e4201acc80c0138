/*
 * Wraps a list of GATT services and offers a lookup for the first characteristic with a given UUID
 * across them.
 */
package com.polidea.rxandroidble2;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.polidea.rxandroidble2.exceptions.BleCharacteristicNotFoundException;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

public class GattServicesWrapper {
    /**
     * Holds the same reference passed to the constructor, and getServices hands that reference
     * back unchanged.
     */
    public final List<BluetoothGattService> services;

    public GattServicesWrapper(List<BluetoothGattService> services) {
        this.services = services;
    }

    public List<BluetoothGattService> getServices() {
        return services;
    }

    public io.reactivex.r<BluetoothGattCharacteristic> getCharacteristic(final UUID uuid) {
        return io.reactivex.r.s(new Callable<BluetoothGattCharacteristic>() {
            @Override
            public BluetoothGattCharacteristic call() {
                // Services are scanned in list order and the first match wins: if services A and B
                // both hold the UUID, A's characteristic is returned.
                for (BluetoothGattService bluetoothGattService : services) {
                    BluetoothGattCharacteristic characteristic = bluetoothGattService.getCharacteristic(uuid);
                    if (characteristic != null) {
                        return characteristic;
                    }
                }

                // Reached when the list is empty or when no service holds the UUID.
                throw new BleCharacteristicNotFoundException(uuid);
            }
        });
    }
}
