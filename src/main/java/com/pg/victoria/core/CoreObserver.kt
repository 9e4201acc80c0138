/*
 * Declares an empty interface, also reachable under the CoreState alias.
 */
package com.pg.victoria.core

/**
 * Marker interface.
 */
interface CoreObserver

typealias CoreState = CoreObserver
