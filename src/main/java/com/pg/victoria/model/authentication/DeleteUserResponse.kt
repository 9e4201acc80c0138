/*
 * Holds a delete-user response as a single string field named data.
 */
package com.pg.victoria.model.authentication

data class DeleteUserResponse(
    val data: String
)
