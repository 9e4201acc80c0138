/*
 * Network and account errors grouped into sealed subtypes, so a when can handle all IoT setup
 * cases or all user cases in one branch.
 */
package com.pg.victoria.model.error

sealed class Network : ErrorType {
    object NoInternetConnection : Network()
    object Unknown : Network()

    /**
     * TreatmentSession implements ErrorType directly, so an `is Network` check is false for it.
     */
    sealed class TreatmentSession : ErrorType {
        object Unknown : TreatmentSession()
    }

    sealed class IotPlatformNotInitialized : Network() {
        object NoInternetConnection : IotPlatformNotInitialized()
        object Configuration : IotPlatformNotInitialized()
        object AWSConfiguration : IotPlatformNotInitialized()
        object RegionNotSupported : IotPlatformNotInitialized()
    }

    sealed class User : Network() {
        object NotAuthorized : User()
        object NotConfirmed : User()
        object ResetPasswordLimitExceeded : User()
        object VerificationCodeMismatch : User()
        object EmailExists : User()
        object NotFound : User()
        object NotSignedIn : User()

        object InvalidInputParameter : User() {
            /**
             * Email and Password extend User rather than InvalidInputParameter, so an `is
             * InvalidInputParameter` check matches neither.
             */
            object Email : User()
            object Password : User()
        }
    }
}
