/*
 * Starts a YUV video recording for the manager's ImageReaderRecorder, all under the recorder's
 * lock. It builds an AVC encoder fed from buffers, an optional audio encoder, an MPEG-4 muxer and
 * a handler thread for encoder callbacks. It then starts the encoders and stores everything as the
 * recorder's recordingSession. An existing session makes the call a successful no-op, and odd
 * dimensions give a failure result. An exception during setup is cleaned up and rethrown rather
 * than returned.
 */
package app.capture2

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.media.MediaMuxer
import android.os.Handler
import android.os.HandlerThread
import app.camera2.AudioConfigFinder
import app.lambdas.CallbackDispatcher
import app.lambdas2.SwitchedFunction2
import app.messaging.DispatchAction
import com.google.android.gms.internal.measurement.c0_2
import com.jalrador.sdk2.camera.camera2.Camera2Manager
import com.jalrador.sdk2.camera.camera2.recorder.AudioEncoder
import com.jalrador.sdk2.camera.camera2.recorder.ImageReaderRecorder
import java.util.concurrent.CountDownLatch

suspend fun startVideoResult(
    manager: Camera2Manager
): Result<Unit> {
    return manager.imageReaderRecorder.let { recorder ->
        synchronized(recorder.lock) {
            // A repeated start returns success without making a second session; the lock keeps two
            // callers from both passing this check.
            if (recorder.recordingSession != null) {
                return@synchronized Result.success(Unit)
            }

            // Worked example: 1280x720 passes, while 1279x720 returns a failure ending "were
            // 1279x720."
            if (!(recorder.width % 2 == 0 && recorder.height % 2 == 0)) {
                return@synchronized Result.failure(
                    RuntimeException(
                        "YUV video dimensions must be even, but were " +
                                "${recorder.width}x${recorder.height}."
                    )
                )
            }

            val videoOutputFile = recorder.outputFileFactory.newFile("mp4")
            val codec = MediaCodec.createEncoderByType("video/avc")
            val thread = HandlerThread("ImageReaderVideoRecorder").apply { start() }
            val audioConfig = AudioConfigFinder.find()
            // Two counts are allocated; each path that makes no audio encoder takes one count
            // here, leaving one.
            val latch = CountDownLatch(2)
            val audioEncoder = if (recorder.recordAudio && audioConfig != null) {
                try {
                    AudioEncoder(
                        audioConfig,
                        CallbackDispatcher(recorder, 5),
                        SwitchedFunction2(recorder, 1),
                        DispatchAction(6, recorder, latch)
                    )
                } catch (e: Exception) {
                    // A failing audio encoder drops audio instead of failing the recording.
                    latch.countDown()
                    null
                }
            } else {
                latch.countDown()
                null
            }
            var muxer: MediaMuxer? = null

            try {
                // Create video encoder
                val codecFormat = MediaFormat.createVideoFormat("video/avc", recorder.width, recorder.height).apply {
                    setInteger(
                        MediaFormat.KEY_COLOR_FORMAT,
                        MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible
                    )
                    setInteger(MediaFormat.KEY_BIT_RATE, c0_2.i(recorder.width, recorder.height))
                    setInteger(MediaFormat.KEY_FRAME_RATE, recorder.frameRate)
                    // The key frame interval is measured in seconds, so this asks for one key
                    // frame per second.
                    setInteger(
                        MediaFormat.KEY_I_FRAME_INTERVAL,
                        1
                    )
                }

                // Setting the callback before configure puts the codec in asynchronous mode, and
                // its callbacks run on the recording thread's looper.
                codec.setCallback(recorder.encoderCallback, Handler(thread.looper))
                // With a null surface, frames must be supplied through the codec's input buffers
                // in flexible YUV420.
                codec.configure(
                    codecFormat,
                    /* surface = */ null,
                    /* crypto = */ null,
                    /* flags = */ MediaCodec.CONFIGURE_FLAG_ENCODE
                )

                // The orientation hint is set here, before the muxer is started, as MediaMuxer
                // requires.
                muxer = MediaMuxer(
                    videoOutputFile.absolutePath,
                    MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4
                ).apply { setOrientationHint(recorder.orientationHint) }

                codec.start()
                // The audio codec, recording and thread start only after the video codec has
                // started.
                audioEncoder?.run {
                    this.codec.start()
                    this.audioRecord.startRecording()
                    this.thread.start()
                }
                // The session is stored last, so it is only visible once every part has started.
                recorder.recordingSession = ImageReaderRecorder.RecordingSession(
                    videoOutputFile,
                    codec,
                    audioEncoder,
                    muxer,
                    thread,
                    latch
                )
                Result.success(Unit)
            } catch (e: Exception) {
                // All parts created above are released and the partial output file is deleted
                // before the exception leaves the lock.
                recorder.stopRecording(true)
                audioEncoder?.run {
                    this.thread.interrupt()
                    releaseResources()
                }
                try {
                    codec.release()
                } catch (ignored: Throwable) {
                }
                thread.quitSafely()
                videoOutputFile.delete()
                try {
                    muxer?.release()
                } catch (ignored: Throwable) {
                }
                throw e
            }
        }
    }
}
