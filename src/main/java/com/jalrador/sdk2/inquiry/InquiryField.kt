package com.jalrador.sdk2.inquiry

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.Date

/**
 * A typed inquiry field value, as the app passes fields in (Fields.Builder) and gets them back in
 * the inquiry result.
 */
sealed class InquiryField : Parcelable {
  @Parcelize
  data class StringField(val value: String?) : InquiryField()

  @Parcelize
  data class IntegerField(val value: Int?) : InquiryField()

  @Parcelize
  data class FloatField(val value: Float?) : InquiryField()

  @Parcelize
  data class BooleanField(val value: Boolean?) : InquiryField()

  @Parcelize
  data class DateField(val value: Date?) : InquiryField()

  @Parcelize
  data class DatetimeField(val value: Date?) : InquiryField()

  @Parcelize
  data class ChoicesField(val value: String?) : InquiryField()

  @Parcelize
  class MultiChoicesField(val value: Array<String>?) : InquiryField()

  /** A field of a type this version does not know; its raw value is kept. */
  @Parcelize
  data class UnknownField(val type: String?) : InquiryField()
}
