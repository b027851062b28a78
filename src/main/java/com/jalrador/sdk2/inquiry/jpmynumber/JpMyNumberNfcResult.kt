/*
 * Models the outcomes of an NFC reader run as parcelable types, so they can travel back in the
 * result Intent.
 */
package com.jalrador.sdk2.inquiry.jpmynumber

import nfcscan.CodeLabelLambda
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Result of the NFC reader activity, as returned by [JpMyNumberNfcReaderContract].
 */
public sealed class JpMyNumberNfcResult : Parcelable {
  /**
   * Returned by the contract whenever no result parcel comes back.
   */
  @Parcelize
  internal data object Cancel : JpMyNumberNfcResult()

  @Parcelize
  public class Success(
    public val result: CodeLabelLambda,
    public val message: String?
  ) : JpMyNumberNfcResult()

  @Parcelize
  public class Failure(
    public val result: CodeLabelLambda,
    public val message: String?
  ) : JpMyNumberNfcResult()
}
