package profiles

import android.media.CamcorderProfile

/**
 * Looks up the camcorder profiles a camera offers, by camera id and quality.
 */
interface ProfileSource {
    fun hasCamcorderProfile(cameraId: Int, quality: Int): Boolean

    fun getCamcorderProfile(cameraId: Int, quality: Int): CamcorderProfile
}
