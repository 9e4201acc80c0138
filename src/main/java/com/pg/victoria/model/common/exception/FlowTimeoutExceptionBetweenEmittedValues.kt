package com.pg.victoria.model.common.exception

import java.util.concurrent.TimeoutException

/**
 * Represents an exception thrown when the timeout set between emitted values elapses.
 */
internal class FlowTimeoutExceptionBetweenEmittedValues(message: String? = null) : TimeoutException(message)
