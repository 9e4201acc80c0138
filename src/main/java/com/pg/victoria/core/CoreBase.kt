package com.pg.victoria.core

/**
 * Marker interface.
 */
interface CoreBase

typealias CoreEvent = CoreBase
