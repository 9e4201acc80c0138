/*
 * Contract for a suspending skin tone scan that reports an integer reading with an optional
 * matching range, or an error.
 */
package com.pg.victoria.feature.common.delegation

import com.pg.victoria.feature.common.SkinToneRanges
import com.pg.victoria.model.result.ErrorResult

interface SkinToneScanDelegate {
    suspend fun startSkinToneScan(
        onSkinToneScanned: (Int, SkinToneRanges.SkinToneRange?) -> Unit,
        onSkinToneScanError: (ErrorResult) -> Unit
    )
}
