/*
 * Declares an enum whose only constant is INIT.
 */
package com.pg.victoria.navigation.backstack_param

enum class DeviceSetupBackstackParam {
    INIT
}
