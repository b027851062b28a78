/*
 * Carries the result of getting a credential as a single Bundle across a Parcel in the
 * SafeParcelable format. writeToParcel writes the bundle as field 1 inside an object header, and
 * CREATOR rebuilds instances through the generated creator, so field id 1 must stay the same on
 * both sides.
 */
package restore.credential

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import com.google.android.gms.common.internal.safeparcel.SafeParcelable

/**
 * The response when getting Restore credential.
 *
 * [responseBundle] the Bundle object containing the response parameters
 */
@SafeParcelable.Class(creator = "GetRestoreCredentialResponseCreator")
class GetRestoreCredentialResponse @SafeParcelable.Constructor constructor(
    @SafeParcelable.Param(id = 1)
    @field:SafeParcelable.Field(getter = "getResponseBundle", id = 1)
    val responseBundle: Bundle
) : AbstractSafeParcelable() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The returned start position lets finishObjectHeader fill in the object's length once all
        // fields are written.
        val start = SafeParcelWriter.beginObjectHeader(dest)
        SafeParcelWriter.writeBundle(dest, 1, responseBundle, false)
        SafeParcelWriter.finishObjectHeader(dest, start)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetRestoreCredentialResponse> =
            GetRestoreCredentialResponseCreator()
    }
}
