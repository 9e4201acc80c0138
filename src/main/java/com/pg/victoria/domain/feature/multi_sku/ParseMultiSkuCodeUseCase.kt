/*
 * Turns a multi-SKU code into heads. The code must pass MultiSKUValidator, then it is split into
 * two-character hex pairs, each mapped to a HeadType, and pairs with no match are dropped. An
 * error is returned for a null or invalid code, or when no pair matches.
 */
package com.pg.victoria.domain.feature.multi_sku

import com.pg.victoria.domain.core.ResultUseCase
import com.pg.victoria.model.error.Data
import com.pg.victoria.model.feature.mounted_heads.MultiSKUValidator
import com.pg.victoria.model.feature.treatment.Head
import com.pg.victoria.model.feature.treatment.HeadType
import com.pg.victoria.model.result.ErrorResult
import com.pg.victoria.model.result.Result

class ParseMultiSkuCodeUseCase(
): ResultUseCase<List<Head>, ParseMultiSkuCodeUseCase.Params>() {

    data class Params(val code: String?)

    override suspend fun doWork(params: Params): Result<List<Head>> {
        return parseHeads(params.code)
    }

    fun parseHeads(code: String?): Result<List<Head>> {
        if (code == null || !MultiSKUValidator.isMultiSKUCodeValid(code)) {
            return Result.Error(ErrorResult(Data.CorruptedData, IllegalArgumentException("params.code invalid sepsku")))
        }

        // For example, "0A1B2C" splits into "0A", "1B", "2C"; each pair that HeadType recognises
        // becomes a Head keeping that hex.
        val heads = code.chunked(2).mapNotNull {
            HeadType.getHeadTypeFromHex(it)?.let { type ->
                Head(
                    hex = it,
                    headType = type
                )
            }
        }

        // Validation alone does not guarantee a head, since every pair may be unknown to HeadType.
        if (heads.isEmpty()) {
            return Result.Error(
                ErrorResult(
                    Data.CorruptedData,
                    IllegalArgumentException("Invalid parameter code, no mounted heads matched - $code")
                )
            )
        }

        return Result.Success(heads)
    }
}
