/*
 * Holds the ID-face detector kit taken from a RecogManager at construction, and logs the creation
 * through Timber.
 */
package com.telrofen.welcome_sdk.commons.detectors

import com.telrofen.recogkit.IdFaceDetectorKit
import com.telrofen.welcome_sdk.commons.RecogManager
import com.telrofen.welcome_sdk.commons.detectors.FaceDetector2
import timber.log.Timber
class IncodeIdFaceDetector(recogManager: RecogManager): FaceDetector2 {
    private val detectorKit: IdFaceDetectorKit

    init {
        Timber.d("Creating IncodeIdFaceDetector")
        detectorKit = recogManager.getIdFaceDetectorKit()
    }

    companion object {
        private var sequence = 1
        /**
         * Evaluated once when the companion initializes: (1 + 67) % 128 = 68.
         */
        private var lastIndex = (sequence + 67) % 128
    }
}
