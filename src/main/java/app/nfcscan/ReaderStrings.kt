/*
 * Parcelable contract for UI text, exposed as a map of keyed strings.
 */
package app.nfcscan

import android.os.Parcelable

internal sealed interface ReaderStrings: Parcelable {

    val strings: Map<String, String>
}
