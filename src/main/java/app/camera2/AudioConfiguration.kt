package app.camera2

import android.media.AudioFormat

/**
 * An audio configuration, with a specific [sampleRate], device's
 * [minBufferSize], channel config [AudioFormat.CHANNEL_IN_MONO] and audio format [AudioFormat.ENCODING_PCM_16BIT].
 */
internal class AudioConfiguration(
    /** The sample rate in Hz. */
    val sampleRate: Int,

    /** The buffer size in bytes. */
    val minBufferSize: Int
) {
    override fun equals(other: Any?): Boolean =
        this === other || other is AudioConfiguration &&
            sampleRate == other.sampleRate &&
            minBufferSize == other.minBufferSize

    /**
     * Only sampleRate and minBufferSize vary between instances; the channel, encoding and
     * two-bytes-per-frame terms are the same for all, so objects equal under equals still hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = sampleRate.hashCode()
        result = 31 * result + AudioFormat.CHANNEL_IN_MONO
        result = 31 * result + AudioFormat.ENCODING_PCM_16BIT
        result = 31 * result + minBufferSize
        // 16-bit mono: two bytes per frame.
        result = 31 * result + 2
        return result
    }

    override fun toString(): String =
        "AudioConfiguration(sampleRateInHz=$sampleRate, channelConfig=${AudioFormat.CHANNEL_IN_MONO}, " +
            "audioFormat=${AudioFormat.ENCODING_PCM_16BIT}, minBufferSizeInBytes=$minBufferSize, " +
            "bytesPerFrame=2)"
}
