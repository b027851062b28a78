/*
 * Runs ML Kit face detection on bitmaps passed to process and streams one result per bitmap
 * through resultObservable. Each bitmap goes into a subject, moves to the computation scheduler,
 * and is turned by detect into a Single that wraps the detector task. An atomic flag links the
 * stream and the emitters, and isReady reports it. Subscribing sets the flag, disposing or
 * starting a detection clears it, and a delivered result sets it again. The detector is created
 * lazily and released by close.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.capture.camera.facedetector

import android.graphics.Bitmap
import com.google.mlkit.common.MlKitException
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.ixsafen.android.sdk.capture.internal.util.IxsafenRectF
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider
import timber.log.Timber
import com.ixsafen.android.sdk.capture.utils.isMLKitModelUnavailableException
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicBoolean

class FaceDetectorAvcImpl(
    schedulersProvider: SchedulersProvider,
) : FaceDetectorAvc {

    /**
     * The client uses default options and is built on first access, so calling close before any
     * detection creates the client only to close it.
     */
    private val detector: FaceDetector by lazy {
        FaceDetection.getClient(
            FaceDetectorOptions.Builder().build()
        )
    }

    /**
     * A PublishSubject keeps no past items, so bitmaps passed to process while nobody is
     * subscribed are not detected.
     */
    private val imageSubject: PublishSubject<Bitmap> = PublishSubject.create()
    private val isReadyAtomic: AtomicBoolean = AtomicBoolean(false)

    /**
     * The subscribe and dispose hooks come after share, so they run for each subscriber and each
     * one flips the flag.
     */
    override val resultObservable: Observable<FaceDetectorResult> =
        imageSubject.observeOn(schedulersProvider.computation)
            .flatMapSingle { bitmap ->
                detect(bitmap)
            }
            .share()
            .doOnDispose { isReadyAtomic.set(false) }
            .doOnSubscribe { isReadyAtomic.set(true) }

    override fun process(bitmap: Bitmap) {
        imageSubject.onNext(bitmap)
    }

    override fun isReady(): Boolean {
        return isReadyAtomic.get()
    }

    override fun close() {
        detector.close()
    }

    @Synchronized
    private fun detect(bitmap: Bitmap): Single<FaceDetectorResult> {
        // The flag is cleared when the frame is taken, before the Single is subscribed, and is set
        // again only by emitOnSuccess.
        isReadyAtomic.set(false)
        return Single.create { emitter ->
            val imageDimensions = IxsafenRectF(bitmap.width, bitmap.height)
            val inputImage = InputImage.fromBitmap(bitmap, 0)

            // If the subscriber is already gone, the bitmap skips ML Kit and is recycled at once.
            if (!emitter.isDisposed) {
                detector.process(inputImage)
                    .addOnSuccessListener { result ->
                        handleOnSuccess(result, imageDimensions, emitter)
                    }
                    .addOnFailureListener { e ->
                        handleOnFailure(e, emitter)
                    }
                    .addOnCompleteListener {
                        // release the bitmap's memory.
                        bitmap.recycle()
                    }
            } else {
                bitmap.recycle()
            }
        }
    }

    private fun handleOnSuccess(
        result: List<Face>,
        imageDimensions: IxsafenRectF,
        emitter: SingleEmitter<FaceDetectorResult>,
    ) {
        // Only the first face in the list is reported. For example, with two faces detected, the
        // second one is ignored.
        if (result.isNotEmpty()) {
            val face = result[0]
            val bounds = IxsafenRectF.toIxsafenRectF(face.boundingBox)
            val probabilityClassification = face.g

            emitter.emitOnSuccess(
                FaceDetectorResult.FaceDetected(
                    imageDimensions = imageDimensions,
                    faceBounds = bounds,
                    probabilityOpeningEyes = probabilityClassification
                )
            )
        } else {
            emitter.emitOnSuccess(FaceDetectorResult.FaceNotDetected)
        }
    }

    private fun handleOnFailure(
        e: Exception,
        emitter: SingleEmitter<FaceDetectorResult>,
    ) {
        // Exceptions that are not MlKitException carry no code, so -1 goes into the message.
        val mlKitErrorCode = (e as? MlKitException)?.errorCode ?: -1

        val errorMessage: String
        val error: FaceDetectorResult.Error
        // Failures are emitted as success values rather than errors, so one failed frame does not
        // end the shared flatMapSingle stream.
        when {
            e.isMLKitModelUnavailableException() -> {
                errorMessage = "Face Detection Model is not available on the device. Error code: $mlKitErrorCode"
                error = FaceDetectorResult.Error.FaceDetectionUnavailable(errorMessage, e)
            }

            else -> {
                // With a null message and a non-ML Kit exception this yields exactly "Error code:
                // -1".
                errorMessage = e.message.orEmpty() + "Error code: $mlKitErrorCode"
                error = FaceDetectorResult.Error.Other(errorMessage, e)
            }
        }

        emitter.emitOnSuccess(error)
        Timber.e(errorMessage)
    }

    private fun SingleEmitter<FaceDetectorResult>.emitOnSuccess(result: FaceDetectorResult) {
        // Emitting and restoring readiness are skipped together, so a frame whose subscriber has
        // left does not mark the detector ready again.
        if (!isDisposed) {
            onSuccess(result)
            isReadyAtomic.set(true)
        }
    }
}
