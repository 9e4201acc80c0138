/*
 * Error case for a failed content fetch, used as an ErrorType.
 */
package com.pg.victoria.model.error

sealed class CMS : ErrorType {
    object FetchingDataFailure : CMS()
}
