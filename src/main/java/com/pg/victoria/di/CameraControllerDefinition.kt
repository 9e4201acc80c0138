/*
 * Supplies the camera controller as a single by wrapping a barcode scanner resolved from the
 * scope.
 */
package com.pg.victoria.di

import com.pg.victoria.data.feature.camera.controller.CameraControllerImpl
import com.pg.victoria.domain.feature.camera.controller.CameraController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CameraControllerDefinition : Function2<Scope, ParametersHolder, CameraController> {
    override fun invoke(p1: Scope, p2: ParametersHolder): CameraController {
        // A loaded module must register GmsBarcodeScanner by this exact type.
        return CameraControllerImpl(p1.get<com.google.mlkit.vision.codescanner.GmsBarcodeScanner>())
    }
}
