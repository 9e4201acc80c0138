/*
 * Common supertype of every error hierarchy here; it declares no members besides TAG.
 */
package com.pg.victoria.model.error

interface ErrorType {
    companion object {
        const val TAG = "ErrorType"
    }
}
