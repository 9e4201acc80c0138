/*
 * Marker exception with no message or cause; only its type identifies it.
 */
package com.pg.victoria.lightyear.iot

class ResendCodeFailedException: Exception()
