package com.polidea.rxandroidble2;

/**
 * Represents one remote device: a connection stream, the connection state as a current value and
 * as a stream, and its MAC address.
 */
public interface RxBleDevice {
    /**
     * Returns the currently known connection state of the RxBleDevice.
     *
     * @return {@link com.polidea.rxandroidble2.RxBleConnection.RxBleConnectionState}
     */
    RxBleConnection.RxBleConnectionState getConnectionState();

    /**
     * Returns a stream that emits {@link RxBleConnection} for this device.
     *
     * @param autoConnect whether the connection is set up automatically
     */
    io.reactivex.k<RxBleConnection> establishConnection(boolean autoConnect);

    /**
     * Returns a stream of {@link RxBleConnection.RxBleConnectionState} values.
     */
    io.reactivex.k<RxBleConnection.RxBleConnectionState> observeConnectionStateChanges();

    /**
     * Returns the MAC address of this RxBleDevice.
     *
     * @return the MAC address of this RxBleDevice.
     */
    String getMacAddress();
}
