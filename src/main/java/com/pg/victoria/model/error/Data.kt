/*
 * Errors for a missing treatment plan or corrupted stored data.
 */
package com.pg.victoria.model.error

sealed class Data : ErrorType {
    object TreatmentPlanNotFound : Data()
    object CorruptedData : Data()
}
