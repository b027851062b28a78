package com.telrofen.welcome_sdk.commons

import com.telrofen.recogkit.FaceAttributesDetectorKit
import com.telrofen.recogkit.FacePadKit
import com.telrofen.recogkit.RecogKit
import com.telrofen.recogkit.SelfieFaceDetectorKit
import com.telrofen.recogkit.SelfieFaceQualityKit

/** The face engine's kits the selfie's analysis runs, made once for the SDK. */
class RecogManager {
    val selfieFaceDetectorKit = SelfieFaceDetectorKit()
    val selfieFaceQualityKit = SelfieFaceQualityKit()
    val recogKit = RecogKit()
    val faceAttributesDetectorKit = FaceAttributesDetectorKit()
    val facePadKit = FacePadKit()
}
