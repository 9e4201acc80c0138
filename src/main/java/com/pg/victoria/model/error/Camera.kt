/*
 * Nested sealed errors for barcode scans; matching on Camera, BarCode or Scan handles them at any
 * depth.
 */
package com.pg.victoria.model.error

sealed class Camera : ErrorType {
    sealed class BarCode : Camera() {
        sealed class Scan : BarCode() {
            object Cancelled : Scan()
            object Failure : Scan()
            object NoData : Scan()
            object ScannerCrash : Scan()
        }
    }
}
