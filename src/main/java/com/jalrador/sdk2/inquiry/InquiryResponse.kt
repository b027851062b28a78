/*
 * Models how an inquiry session ends: completed, failed or cancelled. The class is sealed, so a
 * `when` over it must handle all three cases.
 */
package com.jalrador.sdk2.inquiry

import datacollection.CollectedData
import model.ErrorReason

sealed class InquiryResponse {
  /**
   * A key in `fields` may map to a null value.
   */
  class Complete(
    val inquiryId: String,
    val status: String,
    val fields: Map<String, InquiryField?>,
    val collectedData: CollectedData?
  ) : InquiryResponse()

  class Error(
    val debugMessage: String,
    val errorCode: ErrorReason,
    val cause: String?
  ) : InquiryResponse()

  /**
   * The end user cancelled out of the experience
   */
  class Cancel(val inquiryId: String?, val sessionToken: String?) : InquiryResponse()
}
