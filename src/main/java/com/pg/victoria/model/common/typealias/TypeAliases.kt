package com.pg.victoria.model.common.`typealias`

import com.pg.victoria.model.result.Result

// Create type alias for `Result<*>` both for responses and registered in repositories.
typealias ProcessResult<S> = Result<S>
/**
 * Same underlying type as ProcessResult, so values pass between them without conversion.
 */
typealias RepositoryResponse<S> = Result<S>
typealias EmailValidationResponse = Result<Boolean>
typealias PasswordValidationResponse = Result<Boolean>
