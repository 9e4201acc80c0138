package com.pg.victoria.lightyear.iot

/**
 * awaitResult fails with this when data is null and hasErrors() is false.
 */
class NoDataException: Exception()
