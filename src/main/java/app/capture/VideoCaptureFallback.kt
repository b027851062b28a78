/*
 * Parcelable singleton video capture state. Parceling writes one int, and unparceling reads that
 * int, ignores it and returns the same object.
 */
package app.capture

import android.os.Parcel
import android.os.Parcelable

internal data object VideoCaptureFallback : VideoCaptureState {

  override fun describeContents(): Int = 0
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(1)
  }

  @JvmField val CREATOR: Parcelable.Creator<VideoCaptureFallback> = object : Parcelable.Creator<VideoCaptureFallback> {

    override fun createFromParcel(parcel: Parcel): VideoCaptureFallback {
      // The marker int is read only so that the parcel's read position moves past what
      // writeToParcel wrote.
      parcel.readInt()
      return VideoCaptureFallback
    }

    override fun newArray(size: Int): Array<VideoCaptureFallback?> {
      return arrayOfNulls(size)
    }
  }
}
