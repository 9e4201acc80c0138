package com.pg.victoria.feature.device_setup.wifi_connection

import com.pg.victoria.model.feature.device_setup.WifiNetwork

// Orders networks by signal strength, strongest first
class RssiComparator<T> : Comparator<T> {

    /**
     * Arguments are swapped for descending order, so -40 sorts before -70. Non-WifiNetwork
     * elements throw ClassCastException.
     */
    override fun compare(o1: T, o2: T): Int = compareValues(
        (o2 as WifiNetwork).rssi,
        (o1 as WifiNetwork).rssi
    )
}
