/*
 * Callback interface that receives an IotAuthState describing a new authentication state.
 */
package com.pg.victoria.lightyear.iot

interface AuthStateListener {
    fun onAuthStateChanged(iotAuthState: IotAuthState)
}
