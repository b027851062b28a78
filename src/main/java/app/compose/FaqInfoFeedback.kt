package app.compose

import android.os.Parcel
import android.os.Parcelable
import annotations.ParcelableModel

@ParcelableModel
data class FaqInfoFeedback(
    val isUseful: Boolean?
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Layout: an int flag, 0 for null. createFromParcel reads a non-zero flag and then a value
     * int, so both are written here.
     */
    override fun writeToParcel(dest: Parcel, fla: Int) {
        if (isUseful != null) {
            dest.writeInt(1); dest.writeInt(if (isUseful) 1 else 0)
        } else {
            dest.writeInt(0)
        }
    }

    class FaqInfoFeedbackCreator : Parcelable.Creator<FaqInfoFeedback> {
        override fun createFromParcel(source: Parcel): FaqInfoFeedback {
            // Mirrors writeToParcel. A second int is read only after a non-zero flag, and non-zero
            // means true.
            val isUseful = if (source.readInt() == 0) null else source.readInt() != 0
            return FaqInfoFeedback(isUseful)
        }

        override fun newArray(size: Int): Array<FaqInfoFeedback?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<FaqInfoFeedback> = FaqInfoFeedbackCreator()
    }
}
