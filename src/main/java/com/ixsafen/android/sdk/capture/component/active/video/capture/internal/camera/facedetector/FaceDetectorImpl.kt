/*
 * Runs ML Kit face detection on camera frames and publishes one FaceDetectorResult per processed
 * frame. process pushes an Image into a subject, and on the computation scheduler each image
 * becomes a Single that runs the detector, mirrors the first face's box horizontally and emits the
 * result. A busy flag is set when detection starts and cleared when the ML Kit task completes, so
 * callers can skip frames while one is in flight. Each image is closed once its task completes, so
 * callers hand over ownership of the image.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera.facedetector

import android.graphics.Matrix
import android.graphics.RectF
import android.media.Image

import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera.util.CameraRotationUtil
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera.util.SmartSize
import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera.util.toRectF
import com.ixsafen.android.sdk.capture.internal.util.IxsafenRectF
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.subjects.PublishSubject

import java.util.concurrent.atomic.AtomicBoolean

private const val FACE_DETECTOR_MINIMUM_FACE_SIZE = 0.1f

internal class FaceDetectorImpl(
    rotationUtil: CameraRotationUtil,
    schedulersProvider: SchedulersProvider,
) : FaceDetector {

    // Relative rotation between the camera feed and the device screen.
    private val rotation = rotationUtil.getRelativeRotation()

    /**
     * Uses fast performance mode, and faces narrower than a tenth of the image width may be
     * ignored.
     */
    private val detector by lazy {
        val realTimeOpts = FaceDetectorOptions.Builder()
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
            .setMinFaceSize(FACE_DETECTOR_MINIMUM_FACE_SIZE)
            .build()
        FaceDetection.getClient(realTimeOpts)
    }

    private val imageSubject = PublishSubject.create<Image>()
    /**
     * A PublishSubject does not replay, so images pushed before anything subscribes here are not
     * processed.
     */
    override val resultObservable = imageSubject
        .observeOn(schedulersProvider.computation)
        .flatMapSingle(this::detect)

    private val isBusyAtomic = AtomicBoolean(false)

    @Synchronized
    private fun detect(image: Image): Single<FaceDetectorResult> {
        // The busy flag is set when the Single is built, before it is subscribed, so the image
        // reader stops acquiring frames at once.
        isBusyAtomic.set(true)
        return Single.create { emitter ->
            val inputImage = InputImage.fromMediaImage(image, rotation)

            val inputRect = SmartSize(image.cropRect).portrait.toRectF()

            if (!emitter.isDisposed) {
                detector.process(inputImage)
                    .addOnSuccessListener { faces -> handleOnSuccess(faces, inputRect, emitter) }
                    .addOnFailureListener { exception -> emitOnSuccess(emitter, FaceDetectorResult.Error(exception.message.orEmpty())) }
                    .addOnCompleteListener {
                        // Runs after either success or failure, so the frame always goes back to
                        // the ImageReader and the busy flag is cleared.
                        image.close()
                        isBusyAtomic.set(false)
                    }
            }
        }
    }

    private fun handleOnSuccess(
        faces: List<Face>,
        inputRect: RectF,
        emitter: SingleEmitter<FaceDetectorResult>,
    ) {
        if (faces.isNotEmpty()) {
            // Only the first face is reported, and its box is mirrored within the width of
            // inputRect.
            val faceRect = RectF(faces.first().boundingBox).invertXCoordinate(inputRect)
            val faceAngle = faces.first().headEulerAngleY
            with(IxsafenRectF) {
                emitOnSuccess(
                    emitter,
                    FaceDetectorResult.FaceDetected(
                        inputRect = inputRect.toIxsafenRectF(),
                        faceRect = faceRect.toIxsafenRectF(),
                        faceAngle = faceAngle,
                    ),
                )
            }
        } else {
            emitOnSuccess(emitter, FaceDetectorResult.NoFaceDetected)
        }
    }

    private fun emitOnSuccess(
        emitter: SingleEmitter<FaceDetectorResult>,
        result: FaceDetectorResult,
    ) {
        if (!emitter.isDisposed) {
            emitter.onSuccess(result)
        }
    }

    /**
     * Mirrors the rect in place about the vertical centre of inputRect, so x becomes width minus
     * x, and mapRect puts the edges back in order. With a width of 480, left 100 and right 200
     * become left 280 and right 380.
     */
    private fun RectF.invertXCoordinate(inputRect: RectF): RectF {
        return apply {
            Matrix().apply {
                setScale(-1F, 1F)
                postTranslate(inputRect.width(), 0F)
            }.mapRect(this)
        }
    }

    override fun isBusy(): Boolean = isBusyAtomic.get()

    override fun process(image: Image) {
        imageSubject.onNext(image)
    }

    override fun close() {
        detector.close()
    }
}
