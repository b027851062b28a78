/*
 * Feeds camera frames to a FaceDetector through a YUV_420_888 ImageReader whose surface is given
 * to the camera. The reader and its listener are created lazily on the first access to surface,
 * and close releases the reader.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera.facedetector

import android.graphics.ImageFormat
import android.media.ImageReader
import android.view.Surface

import com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera.util.SurfaceSizeProvider

internal class FaceDetectorImageReaderImpl(
    surfaceSizeProvider: SurfaceSizeProvider,
    faceDetector: FaceDetector,
) : FaceDetectorImageReader {

    private val imageReader: ImageReader by lazy {
        with(surfaceSizeProvider.getFaceDetectorImageReaderSize()) {
            ImageReader.newInstance(
                /* width = */ width,
                /* height = */ height,
                /* format = */ ImageFormat.YUV_420_888,
                /* maxImages = */ IMAGE_READER_MAX_IMAGES,
            ).apply {
                setOnImageAvailableListener(onImageAvailableListener, /* handler = */ null)
            }
        }
    }

    internal val onImageAvailableListener by lazy {
        ImageReader.OnImageAvailableListener { reader ->
            if (!faceDetector.isBusy()) {
                // Frames that arrive while the detector is busy are left unacquired, and
                // acquireLatestImage later skips to the newest one, so detection resumes on a
                // fresh frame instead of working through a backlog of up to two images.
                reader.acquireLatestImage()?.let { image ->
                    faceDetector.process(image)
                }
            }
        }
    }

    override val surface: Surface by lazy { imageReader.surface }

    override fun close() {
        imageReader.close()
    }

    private companion object {
        const val IMAGE_READER_MAX_IMAGES = 2
    }
}
