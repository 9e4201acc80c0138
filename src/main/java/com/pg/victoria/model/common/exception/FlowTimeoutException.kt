package com.pg.victoria.model.common.exception

import java.util.concurrent.TimeoutException

/**
 * Represents an exception thrown when the timeout set for flow execution elapses.
 */
internal class FlowTimeoutException(message: String? = null) : TimeoutException(message)
