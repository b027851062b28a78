/*
 * Sealed Parcelable base giving each component a nullable name and update timestamp.
 */
package app.inquiry.components

import android.os.Parcelable

sealed interface Component : Parcelable {
    val name: String?
    val lastValueUpdateTs: Long
}
