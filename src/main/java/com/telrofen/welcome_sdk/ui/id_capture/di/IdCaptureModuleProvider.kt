/*
 * Chooses the Koin module for ID capture: the full idCaptureModule when IncodeCameraProvider
 * reports the camera dependency, otherwise an empty module that registers nothing.
 */
package com.telrofen.welcome_sdk.ui.id_capture.di

import com.telrofen.welcome_sdk.ui.camera.IncodeCameraProvider
import org.koin.core.module.Module
import org.koin.dsl.module

object IdCaptureModuleProvider {

    fun optionalIdCaptureModule(): Module {
        return if (IncodeCameraProvider.doesCameraDependencyExist()) {
            idCaptureModule()
        } else {
            // Empty module when the camera dependency is missing
            module {}
        }
    }
}
