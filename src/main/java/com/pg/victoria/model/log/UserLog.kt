/*
 * Serializable log record tied to one consumer and one device; statusCode may be null.
 */
package com.pg.victoria.model.log

import kotlinx.serialization.Serializable

@Serializable
data class UserLog(
    val consumerId: String,
    val message: String,
    val statusCode: Int?,
    val deviceId: String,
)
