/*
 * Parcelable result of an NFC ID read: three optional data group URIs and the chip authentication
 * status.
 */
package app.image.result

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import nfc.ChipAuthenticationStatus

@Parcelize
internal data class GovernmentIdNfcData(
  val dg1Uri: Uri?,
  val dg2Uri: Uri?,
  val dg3Uri: Uri?,
  val chipAuthenticationStatus: ChipAuthenticationStatus
) : Parcelable {
  /**
   * The three URIs are written back to back after the single dg1Uri label.
   */
  override fun toString(): String =
    "GovernmentIdNfcData(dg1Uri=$dg1Uri$dg2Uri$dg3Uri, chipAuthenticationStatus=$chipAuthenticationStatus)"
}
