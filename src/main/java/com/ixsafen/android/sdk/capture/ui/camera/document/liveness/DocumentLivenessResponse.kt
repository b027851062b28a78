/*
 * Carries the media ids of an uploaded document liveness capture (front image, back image and
 * video) between Android components as a Parcelable. Each field is written and read as a nullable
 * string in one fixed order.
 */
package com.ixsafen.android.sdk.capture.ui.camera.document.liveness

import android.os.Parcel
import android.os.Parcelable

data class DocumentLivenessResponse(var frontSide: String? = null,
                                    var backSide: String? = null,
                                    var video: String? = null) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The write order here must match the read order in createFromParcel, because Parcel values
     * are positional.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(frontSide)
        out.writeString(backSide)
        out.writeString(video)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DocumentLivenessResponse> = Creator()
    }

    class Creator : Parcelable.Creator<DocumentLivenessResponse> {
        override fun createFromParcel(parcel: Parcel): DocumentLivenessResponse {
            return DocumentLivenessResponse(
                frontSide = parcel.readString(),
                backSide = parcel.readString(),
                video = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DocumentLivenessResponse?> {
            return Array(size) { null }
        }
    }
}
