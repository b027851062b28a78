package com.jalrador.sdk2.inquiry.selfie

import android.os.Parcel
import android.os.Parcelable
import selfiepose.Pose

/**
 * A captured selfie: either a single image or a video, together with the [CaptureMethod]
 * that was used to capture it.
 */
sealed class SelfieCapture : Parcelable {

  /**
   * `method` holds the lowercase string "auto" or "manual". Parcels store the constant name
   * instead.
   */
  enum class CaptureMethod(val method: String) {
    AUTO("auto"),
    MANUAL("manual")
  }

  abstract val absoluteFilePath: String
  abstract val captureMethod: CaptureMethod

  /**
   * @param absoluteFilePath A local path to the saved video.
   * @param captureMethod The method that the video was captured.
   */
  data class SelfieVideo(
    override val absoluteFilePath: String,
    override val captureMethod: CaptureMethod,
  ) : SelfieCapture() {

    /**
     * Reads in the same order that writeToParcel below writes.
     */
    constructor(parcel: Parcel) : this(
      absoluteFilePath = parcel.readString()!!,
      captureMethod = CaptureMethod.valueOf(parcel.readString()!!)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeString(absoluteFilePath)
      parcel.writeString(captureMethod.name)
    }

    /**
     * Zero because the parcel carries no file descriptors, only strings.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SelfieVideo> {
      override fun createFromParcel(parcel: Parcel): SelfieVideo = SelfieVideo(parcel)

      override fun newArray(size: Int): Array<SelfieVideo?> = arrayOfNulls(size)
    }
  }

  /**
   * @param absoluteFilePath A local path to the saved image.
   * @param captureMethod The method that the image was captured.
   * @param token Optional token attached to the image.
   * @property pose Pose of person in photo.
   * @property capturedTimestamp Capture time for image of user.
   */
  data class SelfieImage(
    override val absoluteFilePath: String,
    override val captureMethod: CaptureMethod,
    val pose: Pose,
    val capturedTimestamp: Long,
    val token: String?
  ) : SelfieCapture() {

    /**
     * Fields must be read in exactly the order writeToParcel writes them. The `!!` reads throw if
     * a non-null field arrives as null. Only token may come back null.
     */
    constructor(parcel: Parcel) : this(
      absoluteFilePath = parcel.readString()!!,
      captureMethod = CaptureMethod.valueOf(parcel.readString()!!),
      pose = Pose.valueOf(parcel.readString()!!),
      capturedTimestamp = parcel.readLong(),
      token = parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeString(absoluteFilePath)
      // Writes the enum constant name, not its method string, so renaming a constant breaks
      // restoring a parcel written before the rename.
      parcel.writeString(captureMethod.name)
      parcel.writeString(pose.name)
      parcel.writeLong(capturedTimestamp)
      parcel.writeString(token)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SelfieImage> {
      override fun createFromParcel(parcel: Parcel): SelfieImage = SelfieImage(parcel)

      override fun newArray(size: Int): Array<SelfieImage?> = arrayOfNulls(size)
    }
  }
}
