/*
 * Pairs a permission with an action result and makes the pair Parcelable by writing each enum's
 * name as a string, then rebuilding both with valueOf.
 */
package permissions

import android.os.Parcel
import android.os.Parcelable

data class PermissionState(
    val permission: LocationPermissionSource,
    val result: ActionType
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(this.permission.name)
        dest.writeString(this.result.name)
    }

    companion object CREATOR : Parcelable.Creator<PermissionState> {
        /**
         * Reads must follow the write order, permission first and then result; a null or unknown
         * name throws.
         */
        override fun createFromParcel(source: Parcel): PermissionState = PermissionState(
            source.readString().let { LocationPermissionSource.valueOf(it!!) },
            source.readString().let { ActionType.valueOf(it!!) }
        )

        override fun newArray(size: Int): Array<PermissionState?> = arrayOfNulls(size);
    }
}
