/*
 * Turns exceptions into the app's ErrorType values, with Amazon Cognito errors mapped to specific
 * Network.User cases. toErrorType picks a branch by exception class: serviceToNetwork,
 * clientToNetwork, or General.Unknown. mapErrorWith lets a caller try its own mapping first and
 * falls back to that dispatch.
 */
package com.pg.victoria.data.common.error

import com.amazonaws.AmazonClientException
import com.amazonaws.AmazonServiceException
import com.amazonaws.services.cognitoidentityprovider.model.AliasExistsException
import com.amazonaws.services.cognitoidentityprovider.model.CodeMismatchException
import com.amazonaws.services.cognitoidentityprovider.model.InvalidParameterException
import com.amazonaws.services.cognitoidentityprovider.model.LimitExceededException
import com.amazonaws.services.cognitoidentityprovider.model.NotAuthorizedException
import com.amazonaws.services.cognitoidentityprovider.model.UserNotConfirmedException
import com.amazonaws.services.cognitoidentityprovider.model.UserNotFoundException
import com.amazonaws.services.cognitoidentityprovider.model.UsernameExistsException
import com.pg.victoria.model.error.ErrorType
import com.pg.victoria.model.error.General
import com.pg.victoria.model.error.Network
import java.net.UnknownHostException

/**
 * The caller's block wins when it returns a value; a null block or a null result falls through to
 * toErrorType.
 */
fun Throwable.mapErrorWith(block: ((Throwable.() -> ErrorType?)?)): ErrorType {
    return block?.invoke(this) ?: toErrorType()
}

/**
 * Inspects the cause, not the exception itself: an UnknownHostException underneath means no
 * connection, and anything else gives Network.Unknown.
 */
fun AmazonClientException.clientToNetwork(): Network {
    return when (cause) {
        is UnknownHostException -> Network.NoInternetConnection
        else -> Network.Unknown
    }
}

/**
 * UsernameExistsException and AliasExistsException both give EmailExists; any unlisted service
 * error gives Network.Unknown.
 */
fun AmazonServiceException.serviceToNetwork(): Network {
    return when (this) {
        is UserNotFoundException -> Network.User.NotFound
        is UserNotConfirmedException -> Network.User.NotConfirmed
        is NotAuthorizedException -> Network.User.NotAuthorized
        is InvalidParameterException -> Network.User.InvalidInputParameter
        is CodeMismatchException -> Network.User.VerificationCodeMismatch
        is UsernameExistsException -> Network.User.EmailExists
        is AliasExistsException -> Network.User.EmailExists
        is LimitExceededException -> Network.User.ResetPasswordLimitExceeded
        else -> Network.Unknown
    }
}

/**
 * AmazonServiceException extends AmazonClientException, so it must be tested first; with the
 * branches swapped, every Cognito error would reach clientToNetwork.
 */
fun Throwable.toErrorType(): ErrorType {
    return when (this) {
        is AmazonServiceException -> serviceToNetwork()
        is AmazonClientException -> clientToNetwork()
        else -> General.Unknown
    }
}
