package com.pg.victoria.model.common.`typealias`

import com.pg.victoria.model.error.Network.User

// Create type alias for `Result<*>` both for responses and registered in repositories.
typealias ProcessResult<S> = Result<S, ExecutionError>
/**
 * Same underlying type as ProcessResult, so values pass between them without conversion.
 */
typealias RepositoryResponse<S> = Result<S, ExecutionError>
typealias EmailValidationResponse = Result<Boolean, User.InvalidInputParameter>
typealias PasswordValidationResponse = Result<Boolean, User.InvalidInputParameter.Password>
