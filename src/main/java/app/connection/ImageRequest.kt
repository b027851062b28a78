package app.connection

import android.os.Parcelable
import com.jalrador.sdk2.inquiry.governmentid.RawExtraction
import com.jalrador.sdk2.inquiry.tracking.model.GovIdCaptureSide
import kotlinx.parcelize.Parcelize

/** A captured side of the ID: the picture's file, and what was read from it (its PDF417 code), if anything. */
@Parcelize
internal data class ImageRequest(
    val side: GovIdCaptureSide,
    val path: String,
    val extraction: RawExtraction? = null,
) : Parcelable
