/*
 * Lists a device's Bluetooth bonding states plus an UNKNOWN constant.
 */
package com.pg.victoria.model.bluetooth

enum class BondingState {
    BOND_BONDED,
    BOND_BONDING,
    BOND_NONE,
    UNKNOWN
}
