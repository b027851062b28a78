/*
 * Encodes video with an asynchronous MediaCodec and writes its output into a MediaMuxer file,
 * optionally alongside an AudioEncoder. All per-recording state lives in one RecordingSession
 * field. Every codec callback, every helper and stopRecording read and write that field under the
 * same lock, so callbacks that arrive after stopRecording clears it return without effect. Encoded
 * samples that arrive before the muxer has every track format it needs are copied into a bounded
 * pending list, then flushed in arrival order when startMuxerIfReady starts the muxer. Errors are
 * recorded on the session instead of being thrown, and stopRecording tears everything down and
 * then returns the file or deletes it.
 */
package com.jalrador.sdk2.camera.camera2.recorder

import android.media.MediaCodec
import android.media.MediaFormat
import android.media.MediaMuxer
import android.os.HandlerThread
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.CountDownLatch
import files.SdkFilesManager

/**
 * Records video at the specified [width]x[height] to a file with the given [bitRate] and
 * [frameRate].
 */
internal class ImageReaderRecorder(
    private val width: Int,
    private val height: Int,
    private val bitRate: Int,
    private val frameRate: Int,
    private val hasAudio: Boolean,
    private val sdkFilesManager: SdkFilesManager,
) {
    class RecordingResult(
        val file: File?,
        val error: ImageReaderRecorderException?,
        val failure: RuntimeException?,
    )

    // The state of the current in-progress recording, guarded by [lock].
    private var recording: RecordingSession? = null
    /**
     * JVM monitors are reentrant, so callbacks can call writeSample, startMuxerIfReady or
     * queueEndOfStream on the same thread, and those can take this lock again.
     */
    private val lock = Any()

    /**
     * Each callback first checks that a session exists and that the reporting codec is that
     * session's codec, so events from a codec of an already stopped session are dropped.
     */
    private val codecCallback: MediaCodec.Callback = object : MediaCodec.Callback() {
        override fun onInputBufferAvailable(codec: MediaCodec, index: Int) {
            synchronized(lock) {
                val recording = recording ?: return
                if (codec !== recording.codec) return
                if (recording.endOfStreamQueued) return
                // Once inputReady is set, a free input buffer is used only to send end of stream,
                // and endOfStreamQueued keeps it from being sent twice.
                if (recording.inputReady) {
                    // Signal end of stream immediately.
                    queueEndOfStream(codec, index)
                } else {
                    // While input is not ready, the indices are kept in arrival order.
                    recording.pendingInputs.addLast(index)
                }
            }
        }

        override fun onOutputBufferAvailable(
            codec: MediaCodec,
            index: Int,
            bufferInfo: MediaCodec.BufferInfo
        ) {
            synchronized(lock) {
                val recording = recording ?: return
                if (codec !== recording.codec) return
                try {
                    // codecConfig is true when the buffer is not codec configuration data, so only
                    // non-empty media samples reach writeSample.
                    @Suppress("DEPRECATION")
                    val codecConfig =
                        (bufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0
                    if (bufferInfo.size > 0 && codecConfig) {
                        val outputBuffer = requireNotNull(codec.getOutputBuffer(index))
                        outputBuffer.position(bufferInfo.offset)
                        outputBuffer.limit(bufferInfo.offset + bufferInfo.size)
                        writeSample(recording.videoTrackIndex, outputBuffer, bufferInfo)
                    }
                    // The buffer is returned even when nothing was written, so the codec does not
                    // run out of output buffers.
                    codec.releaseOutputBuffer(index, false)
                    if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                        // Output has been drained, see stopRecording.
                        recording.eosLatch.countDown()
                    }
                } catch (e: Exception) {
                    // A failure is stored on the session and flags the audio encoder instead of
                    // being thrown into the codec's callback thread.
                    recording.fail(e, "onOutputBufferAvailable")
                }
            }
        }

        override fun onError(codec: MediaCodec, e: MediaCodec.CodecException) {
            synchronized(lock) {
                val recording = recording ?: return
                if (codec !== recording.codec) return
                recording.fail(e, "MediaCodec errored.")
            }
        }

        override fun onOutputFormatChanged(codec: MediaCodec, format: MediaFormat) {
            synchronized(lock) {
                val recording = recording ?: return
                if (codec !== recording.codec) return
                try {
                    // Only one video track is allowed per muxer, so a second format change is
                    // recorded as a failure instead of adding another track.
                    if (recording.videoTrackIndex != -1) {
                        throw java.lang.IllegalStateException(
                            "Video encoder output format changed more than once."
                        )
                    }
                    recording.videoTrackIndex = recording.muxer.addTrack(format)
                    // If an audio track is still missing, the muxer stays unstarted and samples
                    // keep being buffered.
                    startMuxerIfReady()
                } catch (exception: Exception) {
                    recording.fail(exception, "Error setting up video track")
                }
            }
        }
    }

    private fun queueEndOfStream(codec: MediaCodec, inputIndex: Int) {
        synchronized(lock) {
            val recording = recording ?: return
            try {
                // Example: if the last timestamp is 33333 µs, end of stream is stamped 33334.
                // While lastPresentationTimeUs is still Long.MIN_VALUE, adding 1 stays negative
                // and coerceAtLeast gives 0.
                codec.queueInputBuffer(
                    inputIndex,
                    0,
                    0,
                    (recording.lastPresentationTimeUs + 1).coerceAtLeast(0L),
                    MediaCodec.BUFFER_FLAG_END_OF_STREAM
                )
                recording.endOfStreamQueued = true
            } catch (exception: Exception) {
                recording.fail(exception, "Failed to queue end-of-stream input buffer.")
            }
        }
    }

    /**
     * Returns the file only when the muxer stopped cleanly and discard is false. Otherwise it
     * deletes the file and returns null, as it also does when no recording is active.
     */
    fun stopRecording(discard: Boolean): File? {
        synchronized(lock) {
            val recording = recording ?: return null
            // Clearing the field first makes any callback still in flight return early instead of
            // touching released objects.
            this.recording = null
            val file = recording.file

            // Release the video encoder and muxer, ignoring failures.
            runCatching { recording.codec.stop() }
            runCatching { recording.codec.release() }

            // If MediaMuxer.stop fails, the file is treated as unusable and deleted below.
            val muxerReleaseFailure = runCatching { recording.muxer.stop() }.isFailure
            runCatching { recording.muxer.release() }

            recording.thread.quitSafely()

            // Stop and release audio encoder if present.
            val audioEncoder = recording.audioEncoder
            if (audioEncoder != null) {
                // The interrupt sends the audio loop out through its InterruptedException path.
                // Calling releaseResources here as well releases the resources whether or not that
                // thread reaches its own cleanup.
                audioEncoder.thread.interrupt()
                audioEncoder.releaseResources()
            }

            // Release any potential writers waiting for EOS.
            while (recording.eosLatch.count > 0) {
                // Counting down to zero lets any wait on eosLatch return, because the codec was
                // stopped before it could report end of stream.
                recording.eosLatch.countDown()
            }
            if (!muxerReleaseFailure && !discard) {
                return file
            } else {
                file.delete()
                return null
            }
        }
    }

    private fun startMuxerIfReady() {
        synchronized(lock) {
            val recording = recording ?: return
            if (recording.muxerStarted) return

            // Example: with an audio encoder present and only the video format known,
            // audioTrackIndex is -1 and the muxer stays unstarted. Without an audio encoder, the
            // video format alone is enough.
            if (recording.videoTrackIndex != -1 &&
                (recording.audioEncoder == null || recording.audioTrackIndex != -1)
            ) {
                recording.muxer.start()
                recording.muxerStarted = true

                // Flush pending samples.
                val info = MediaCodec.BufferInfo()
                // One BufferInfo is reused for every sample, and offset 0 with the copied array's
                // size describes the wrapped data exactly.
                recording.pendingSamples.forEach { sample ->
                    info.set(
                        0,
                        sample.data.size,
                        sample.presentationTimeUs,
                        sample.flags,
                    )
                    recording.muxer.writeSampleData(
                        sample.trackIndex,
                        ByteBuffer.wrap(sample.data),
                        info,
                    )
                    // Note that a video sample has been written.
                    if (sample.trackIndex == recording.videoTrackIndex) {
                        recording.firstVideoWritten = true
                    }
                }
                // Clearing the list keeps flushed bytes from being written twice or counted
                // against MAX_PENDING_BYTES.
                recording.pendingSamples.clear()
            }
        }
    }

    private fun writeSample(
        trackIndex: Int,
        buffer: ByteBuffer,
        bufferInfo: MediaCodec.BufferInfo
    ) {
        synchronized(lock) {
            val recording = recording ?: return
            val muxer = recording.muxer

            // A negative index means the track has no format yet, so the sample is dropped.
            if (trackIndex < 0) return

            if (recording.muxerStarted) {
                muxer.writeSampleData(trackIndex, buffer, bufferInfo)
                if (trackIndex == recording.videoTrackIndex) {
                    recording.firstVideoWritten = true
                }
            } else {
                // Muxer hasn't started yet (waiting for all track output formats). Buffer this sample.
                val totalPending = recording.pendingSamples.sumOf { it.data.size }
                val newSampleSize = bufferInfo.size
                // The total is recomputed on each call. Example: 3,000,000 pending bytes plus a
                // 200,000-byte sample gives 3,200,000, which exceeds 3,145,728, so the session
                // fails and the sample is dropped.
                if (totalPending + newSampleSize > MAX_PENDING_BYTES) {
                    recording.fail(RuntimeException(), "muxer failed to start before sample buffer saturated")
                    return
                }
                val data = ByteArray(newSampleSize)
                // Copies size bytes from the position the caller set to the sample's offset.
                buffer.get(data)
                recording.pendingSamples.add(
                    PendingSample(
                        trackIndex = trackIndex,
                        data = data,
                        presentationTimeUs = bufferInfo.presentationTimeUs,
                        flags = bufferInfo.flags,
                    )
                )
            }
        }
    }

    class ImageReaderRecorderException(message: String, cause: Throwable) : RuntimeException(message, cause)

    private data class PendingSample(
        val trackIndex: Int,
        val data: ByteArray,
        val presentationTimeUs: Long,
        val flags: Int,
    )

    /**
     * Every field is read and written only while the outer lock is held.
     */
    private class RecordingSession(
        val file: File,
        val codec: MediaCodec,
        val audioEncoder: AudioEncoder?,
        val muxer: MediaMuxer,
        val thread: HandlerThread,
        val eosLatch: CountDownLatch,
    ) {
        val pendingInputs: ArrayDeque<Int> = ArrayDeque()
        var inputReady = false
        var endOfStreamQueued = false
        var error: ImageReaderRecorderException? = null

        /**
         * Long.MIN_VALUE marks that no timestamp has been recorded yet.
         */
        var firstPresentationTimeUs: Long = Long.MIN_VALUE
        var lastPresentationTimeUs: Long = Long.MIN_VALUE

        /**
         * -1 means the muxer has no track for that stream yet.
         */
        var videoTrackIndex: Int = -1
        var audioTrackIndex: Int = -1

        // Whether muxer has been started.
        var muxerStarted = false

        // Holds samples while the muxer waits for all tracks to add output formats.
        val pendingSamples = mutableListOf<PendingSample>()

        var firstVideoWritten = false

        /**
         * Each call replaces any earlier error, so only the latest failure is kept.
         */
        fun fail(e: Exception, message: String) {
            error = ImageReaderRecorderException(message, e)
            audioEncoder?.failed = true
        }
    }

    companion object {
        // Maximum total size of samples buffered before the muxer starts.
        private const val MAX_PENDING_BYTES = 3 * 1024 * 1024
    }
}
