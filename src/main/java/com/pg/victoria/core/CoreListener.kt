/*
 * Declares an empty interface and exposes it under the GlobalUiType alias.
 */
package com.pg.victoria.core

/**
 * Marker interface.
 */
interface CoreListener

typealias GlobalUiType = CoreListener
