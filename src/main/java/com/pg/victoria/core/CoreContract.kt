package com.pg.victoria.core

/**
 * Marker interface extending [CoreBase].
 */
interface CoreContract : CoreBase
