package com.telrofen.welcome_sdk.commons.components

import com.telrofen.recogkit.IdCaptureKit
import com.telrofen.welcome_sdk.commons.RecogManager
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository

/**
 * Holds the SDK's repository for the screens and dependency modules that read it.
 */
class IncodeWelcomeRepositoryComponent(val incodeRepository: IncodeWelcomeRepository) {
    /** The document engine the ID capture's analysis runs, made when first asked for. */
    val idCaptureKitAndroid: IdCaptureKit by lazy { IdCaptureKit() }

    /** The face engine's kits the selfie's analysis runs, made when first asked for. */
    val recogManager: RecogManager by lazy { RecogManager() }
}
