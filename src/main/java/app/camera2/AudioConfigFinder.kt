package app.camera2

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder

/**
 * Guesses a proper audio configuration for the device from some fixed available sample rates.
 */
internal object AudioConfigFinder {

    /**
     * Tried in this order, highest first; the first rate the device accepts is returned.
     */
    val sampleRates =
        listOf(48000, 44100, 22050, 16000, 11025, 8000)

    /**
     * Tries to get a valid [AudioConfiguration] from some supported sample rates.
     */
    fun find(): AudioConfiguration? {
        for (sampleRate in sampleRates) {
            var audioRecord: AudioRecord? = null
            try {
                val minBufferSize = AudioRecord.getMinBufferSize(
                    sampleRate,
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT
                )
                // ERROR_BAD_VALUE means this rate and format are unsupported, so the loop moves on
                // to the next rate.
                if (minBufferSize != AudioRecord.ERROR_BAD_VALUE) {
                    audioRecord = AudioRecord(
                        MediaRecorder.AudioSource.MIC,
                        sampleRate,
                        AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT,
                        minBufferSize
                    )
                    // A constructed recorder is only usable once initialized, so construction
                    // alone does not prove the rate works.
                    if (audioRecord.state == AudioRecord.STATE_INITIALIZED) {
                        audioRecord.release()
                        return AudioConfiguration(sampleRate, minBufferSize)
                    }
                }
            } catch (badValue: IllegalArgumentException) {
                // Nothing to do.
            } catch (badPermission: SecurityException) {
                // Nothing to do.
            } finally {
                // Also releases recorders that were created but never initialized, or that threw.
                audioRecord?.release()
            }
        }

        // Null when no listed rate works, including when the microphone permission is denied.
        return null
    }
}
