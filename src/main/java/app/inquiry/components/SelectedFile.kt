/*
 * Parcelable holder for a chosen file's Uri and file name, compared by value so equal selections
 * match in sets and equality checks.
 */
package app.inquiry.components

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

class SelectedFile(val uri: Uri, val fileName: String) : Parcelable {

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SelectedFile) {
            return false
        }
        return uri == other.uri && fileName == other.fileName
    }

    override fun hashCode(): Int = uri.hashCode() * 31 + fileName.hashCode()

    override fun toString(): String = "SelectedFile(uri=$uri, fileName=$fileName)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order, uri then name, must match the read order in createFromParcel.
        parcel.writeParcelable(uri, flags)
        parcel.writeString(fileName)
    }

    companion object CREATOR : Parcelable.Creator<SelectedFile> {

        /**
         * A parcel missing either value throws from the non-null assertions instead of building a
         * half-filled file.
         */
        override fun createFromParcel(parcel: Parcel): SelectedFile = SelectedFile(parcel.readParcelable<Uri>(SelectedFile::class.java.classLoader)!!, parcel.readString()!!)

        override fun newArray(size: Int): Array<SelectedFile?> = arrayOfNulls(size)
    }
}
