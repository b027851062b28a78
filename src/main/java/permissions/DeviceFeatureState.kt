/*
 * Pairs a device feature with its result and makes the pair Parcelable by writing both enum names
 * as strings.
 */
package permissions

import android.os.Parcel
import android.os.Parcelable

data class DeviceFeatureState(
    val feature: DeviceFeature,
    val result: DeviceFeatureResult
):Parcelable{
    override fun describeContents(): Int {
       return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
           dest.writeString(feature.name)
        dest.writeString(result.name)
    }

    companion object CREATOR : Parcelable.Creator<DeviceFeatureState> {
        /**
         * Reads the two names back in the order writeToParcel wrote them; a null string fails the
         * !! check and an unknown name makes valueOf throw.
         */
        override fun createFromParcel(parcel: Parcel): DeviceFeatureState {
            return DeviceFeatureState(
                DeviceFeature.valueOf(parcel.readString()!!),
                DeviceFeatureResult.valueOf(parcel.readString()!!),
            )
        }

        override fun newArray(size: Int): Array<DeviceFeatureState?> {
            return arrayOfNulls(size)
        }
    }
}
