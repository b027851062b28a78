package com.jalrador.sdk2.camera.camera2.recorder

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.media.MediaRecorder
import app.camera2.AudioConfiguration
import app.lambdas.CallbackDispatcher
import app.lambdas2.SwitchedFunction2
import app.messaging.DispatchAction

/**
 * Captures mono 16-bit PCM from the microphone and encodes it to AAC on [thread], which the caller
 * starts. Encoded samples go to sampleListener and output format changes to formatListener.
 * Failures are reported through [error] and [failed] instead of being thrown to the caller.
 */
internal class AudioEncoder(
    val config: AudioConfiguration,
    val formatListener: CallbackDispatcher,
    val sampleListener: SwitchedFunction2,
    val logger: DispatchAction,
) {
    // Initialize AudioRecord.
    @SuppressLint("MissingPermission")
    val recorder: AudioRecord = AudioRecord(
        MediaRecorder.AudioSource.MIC,
        config.sampleRate,
        AudioFormat.CHANNEL_IN_MONO,
        AudioFormat.ENCODING_PCM_16BIT,
        config.minBufferSize * 2,
    ).also { audioRecord ->
        if (audioRecord.state != AudioRecord.STATE_INITIALIZED) {
            // The constructor is about to throw, so no caller ever holds this instance to release
            // it.
            audioRecord.release()
            throw java.lang.IllegalStateException("AudioRecord failed to initialize.")
        }
    }

    // Initialize MediaCodec.
    val codec = try {
        MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC)
    } catch (exception: Exception) {
        recorder.release()
        throw exception
    }

    // Configure MediaCodec.
    init {
        // By this point the AudioRecord already exists. A configure failure must release it here
        // because the constructor will not complete.
        try {
            val format = MediaFormat.createAudioFormat(
                /* mime = */ MediaFormat.MIMETYPE_AUDIO_AAC,
                /* sampleRate = */ config.sampleRate,
                /* channelCount = */ 1,
            ).apply {
                setInteger(
                    MediaFormat.KEY_AAC_PROFILE,
                    MediaCodecInfo.CodecProfileLevel.AACObjectLC,
                )
                // Asks for AAC-LC at 96 kbps.
                setInteger(MediaFormat.KEY_BIT_RATE, 96_000)
            }
            codec.configure(
                format,
                /* surface = */ null,
                /* crypto = */ null,
                MediaCodec.CONFIGURE_FLAG_ENCODE,
            )
        } catch (exception: Exception) {
            recorder.release()
            runCatching { codec.release() }
            throw exception
        }
    }

    val thread = Thread(
        {
            // Sized to match the AudioRecord buffer requested above.
            val buffer = ByteArray(config.minBufferSize * 2)
            val info = MediaCodec.BufferInfo()
            var presentationTimeUs = 0L
            var started = false
            try {
                recorder.startRecording()
                codec.start()
                started = true

                // Signal encoder to stop on cancellation.
                while (true) {
                    // Drain output first.
                    val endOfStream = drainOutput(info, 0L)
                    if (endOfStream) {
                        return@Thread
                    }
                    // Checked after each drain so that an interrupt from stopRecording ends the
                    // loop before another blocking read.
                    if (Thread.currentThread().isInterrupted) {
                        throw InterruptedException()
                    }

                    // Process audio data and queue input.
                    val bytesRead = recorder.read(buffer, 0, buffer.size)
                    // Negative values are AudioRecord error codes. A zero-byte read is also
                    // treated as a failure.
                    if (bytesRead <= 0) {
                        throw ReadAudioException("AudioRecord reported a read error.")
                    }

                    // We want to drain output even if we don't immediately get an input buffer.
                    val timeoutUs = 1_000_000L * bytesRead / (2 * config.sampleRate)
                    // Mono 16-bit PCM has 2 bytes per sample, so this is the duration of the chunk
                    // just read. For example, 4410 bytes at 44100 Hz is 50,000 us. If no input
                    // buffer frees up within that time, the chunk is dropped.
                    val index = codec.dequeueInputBuffer(timeoutUs)
                    if (index >= 0) {
                        val inputBuffer = requireNotNull(codec.getInputBuffer(index))
                        inputBuffer.clear()
                        inputBuffer.put(buffer, 0, bytesRead)
                        codec.queueInputBuffer(
                            /* index = */ index,
                            /* offset = */ 0,
                            /* size = */ bytesRead,
                            /* presentationTimeUs = */ presentationTimeUs,
                            /* flags = */ 0,
                        )
                        // Timestamps come from the amount of audio queued, not from a clock, and
                        // advance only when the chunk was actually queued.
                        presentationTimeUs += timeoutUs
                    }
                }
            } catch (exception: InterruptedException) {
                // This is expected during normal cancellation.
            } catch (exception: Exception) {
                // Report the exception.
                logger.invoke(RecordAudioException("AudioRecorder failed.", exception))
                // Wrapped so that [error] always holds a RuntimeException.
                error = exception as? RuntimeException ?: RuntimeException(exception)
                failed = true
            } finally {
                // Cleanup and release resources.
                try {
                    if (started) {
                        // Queue end-of-stream signal if the recording started correctly.
                        var index = codec.dequeueInputBuffer(0L)
                        while (index < 0) {
                            // Keep draining output so that an input buffer frees up.
                            drainOutput(info, 100L)
                            index = codec.dequeueInputBuffer(0L)
                        }
                        codec.queueInputBuffer(
                            /* index = */ index,
                            /* offset = */ 0,
                            /* size = */ 0,
                            /* presentationTimeUs = */ presentationTimeUs,
                            /* flags = */ MediaCodec.BUFFER_FLAG_END_OF_STREAM,
                        )
                        // Drain remaining output (should end relatively quickly because the input
                        // buffer was sent an end of stream signal).
                        while (true) {
                            // A short timeout per pass. The loop exits only once the end-of-stream
                            // output buffer has been seen.
                            val endOfStream = drainOutput(info, 100L)
                            if (endOfStream) {
                                break
                            }
                        }
                    }
                } finally {
                    // Runs even if queuing or draining end-of-stream throws.
                    releaseResources()
                }
            }
        },
        "ImageReaderAudioRecorder",
    )

    companion object {}

    /**
     * Written by the encoder thread and by other threads through RecordingSession.fail, so reads
     * must see the latest value.
     */
    @Volatile
    var failed = false

    @Volatile
    var error: java.lang.RuntimeException? = null

    class ReadAudioException(message: String) : java.lang.RuntimeException(message)
    class RecordAudioException(message: String, cause: Throwable) :
        java.lang.RuntimeException(message, cause)

    /**
     * Returns true once the end-of-stream output buffer has been released. Returns false as soon
     * as no output is available within timeoutUs.
     */
    private fun drainOutput(info: MediaCodec.BufferInfo, timeoutUs: Long): Boolean {
        while (true) {
            when (val index = codec.dequeueOutputBuffer(info, timeoutUs)) {
                // No more data to output. We can still have some data to write if this is the
                // last pass for a stream. Return early.
                MediaCodec.INFO_TRY_AGAIN_LATER -> {
                    return false
                }

                // Encoder rendered new output format. Notify clients.
                MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                    formatListener.invoke(codec.outputFormat)
                }

                // Write sample to file.
                else -> {
                    if (index >= 0) {
                        @Suppress("DEPRECATION")
                        val codecConfig = (info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0
                        if (info.size > 0 && codecConfig) {
                            val outputBuffer = requireNotNull(codec.getOutputBuffer(index))
                            // Limits the buffer to the valid bytes of this sample.
                            outputBuffer.position(info.offset)
                            outputBuffer.limit(info.offset + info.size)
                            sampleListener.invoke(outputBuffer, info)
                        }
                        // Every dequeued output buffer is released, including skipped ones, so the
                        // codec can reuse it.
                        codec.releaseOutputBuffer(index, /* render = */ false)

                        // Return early if this was the last write of the stream. If writing
                        // fails somehow, this is never called.
                        if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                            return true
                        }
                    }
                }
            }
        }
    }

    /**
     * Each step is isolated, so one failure does not stop the rest. The encoder thread and
     * stopRecording may both call this, and repeated stop/release failures are absorbed.
     */
    fun releaseResources() {
        runCatching { recorder.stop() }
        runCatching { recorder.release() }
        runCatching { codec.stop() }
        runCatching { codec.release() }
    }
}
