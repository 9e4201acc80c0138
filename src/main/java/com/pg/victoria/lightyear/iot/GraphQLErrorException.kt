/*
 * Failure raised by awaitResult, holding the GraphQL errors' non-null messages.
 */
package com.pg.victoria.lightyear.iot

class GraphQLErrorException(val messages: List<String>): Exception()
