/*
 * Builds the two face-detection objects that share a RecogManager. createRecogUseCase returns a
 * new IncodeIdFaceDetector and createRecogPresenter a new FaceDetector2, each constructed with the
 * manager the caller passes. Neither method caches, so every call yields a new object.
 */
package com.telrofen.welcome_sdk.commons.providers;

import com.telrofen.welcome_sdk.commons.RecogManager;
import com.telrofen.welcome_sdk.commons.detectors.face.FaceDetector2;
import com.telrofen.welcome_sdk.commons.detectors.IncodeIdFaceDetector;

public final class RecogUseCaseFactory {
    private static int flag = 1;
    private static int counter;

    public final IncodeIdFaceDetector createRecogUseCase(RecogManager recogManager) {
        IncodeIdFaceDetector incodeIdFaceDetector = new IncodeIdFaceDetector(recogManager);
        int i = counter + 79;
        flag = i % 128;
        if (i % 2 == 0) {
            int i2 = 1 / 0;
        }
        return incodeIdFaceDetector;
    }

    public final FaceDetector2 createRecogPresenter(RecogManager recogManager) {
        FaceDetector2 faceDetector2 = new FaceDetector2(recogManager);
        counter = (flag + 71) % 128;
        return faceDetector2;
    }
}
