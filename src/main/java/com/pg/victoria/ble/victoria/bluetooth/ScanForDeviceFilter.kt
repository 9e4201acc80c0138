/*
 * Returns true only for VictoriaStatus.Found values; every other status is rejected.
 */
package com.pg.victoria.ble.victoria.bluetooth

import com.pg.victoria.ble.victoria.VictoriaStatus

class ScanForDeviceFilter {
    suspend operator fun invoke(value: VictoriaStatus): Boolean = value is VictoriaStatus.Found
}
