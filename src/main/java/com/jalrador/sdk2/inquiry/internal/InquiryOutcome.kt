/*
 * Models the four ways an inquiry flow can end (completion, cancellation, error, or a restart in
 * fallback mode) as one sealed Parcelable family, so a result can be carried in an Android Parcel.
 * Each variant hand-writes equals, hashCode and toString over all of its constructor values. Each
 * also has a writeToParcel whose write order its paired Creator reads back in exactly the same
 * sequence. The Android runtime finds the static CREATOR field in each companion to rebuild an
 * instance, so changing one write without its matching read shifts every later value.
 */
package com.jalrador.sdk2.inquiry.internal

import android.os.Parcel
import android.os.Parcelable
import com.jalrador.sdk2.inquiry.InquiryField
import com.jalrador.sdk2.inquiry.network.core.InternalErrorInfo
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StepStyle
import model.ErrorReason

/**
 * Being sealed lets callers branch exhaustively with when over the four outcomes, and any outcome
 * exposes its nullable session token through this shared property.
 */
internal sealed interface InquiryOutcome : Parcelable {
  val sessionToken: String?

  class CompleteOutcome(
    val inquiryId: String,
    val inquiryStatus: String,
    val fields: Map<String, InquiryField>,
    override val sessionToken: String?,
    val redirectUri: String?,
  ) : InquiryOutcome {
    // Compares every constructor property, so two separately built outcomes with the same values
    // are equal; the fields map is compared by content, entry by entry.
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is CompleteOutcome) return false
      if (inquiryId != other.inquiryId) return false
      if (inquiryStatus != other.inquiryStatus) return false
      if (fields != other.fields) return false
      if (sessionToken != other.sessionToken) return false
      if (redirectUri != other.redirectUri) return false
      return true
    }

    // Folds each property in with the multiplier 31, and a null token or redirect URI adds 0; for
    // example, if inquiryId hashed to 1 and every other part to 0, the result would be 31^4 =
    // 923521.
    override fun hashCode(): Int {
      var result = inquiryId.hashCode()
      result = 31 * result + inquiryStatus.hashCode()
      result = 31 * result + fields.hashCode()
      result = 31 * result + (sessionToken?.hashCode() ?: 0)
      result = 31 * result + (redirectUri?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String =
      "Complete(inquiryId=$inquiryId, inquiryStatus=$inquiryStatus, fields=$fields, " +
        "sessionToken=$sessionToken, redirectUri=$redirectUri)"

    override fun describeContents() = 0

    // Layout is two strings, then the map size, then one key string and one Parcelable value per
    // entry, then two nullable strings; two fields give int 2, key1, value1, key2, value2.
    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(inquiryId)
      dest.writeString(inquiryStatus)
      dest.writeInt(fields.size)
      for ((key, value) in fields) {
        dest.writeString(key)
        dest.writeParcelable(value, flags)
      }
      dest.writeString(sessionToken)
      dest.writeString(redirectUri)
    }

    // @JvmField exposes CREATOR as the plain static field that the Parcelable contract looks up,
    // and the suppression is there because no Kotlin code references it directly.
    companion object {
      @Suppress("unused")
      @JvmField
      val CREATOR: Parcelable.Creator<CompleteOutcome> = CompleteCreator()
    }

    class CompleteCreator : Parcelable.Creator<CompleteOutcome> {
      /**
       * The !! on the first two reads throws NullPointerException when the parcel holds null in
       * those slots, and the cast of the built map is unchecked, so its entries are not verified
       * as non-null.
       */
      @Suppress("UNCHECKED_CAST")
      override fun createFromParcel(parcel: Parcel): CompleteOutcome {
        return CompleteOutcome(
          inquiryId = parcel.readString()!!,
          inquiryStatus = parcel.readString()!!,
          // Keys and values are taken as read, nulls included
          fields = buildMap<String?, InquiryField?> {
            // The count comes first to match the writeInt of fields.size, and a count of zero
            // yields an empty map.
            val size = parcel.readInt()
            repeat(size) {
              val key = parcel.readString()
              // Passes this class's loader so the concrete InquiryField class written by
              // writeParcelable can be resolved when reading.
              val value = parcel.readParcelable<InquiryField>(
                CompleteOutcome::class.java.classLoader
              )
              put(key, value)
            }
          } as Map<String, InquiryField>,
          sessionToken = parcel.readString(),
          redirectUri = parcel.readString(),
        )
      }

      /**
       * Parcelable.Creator requires this to supply a typed array, here filled with nulls, for
       * reading arrays of this outcome.
       */
      override fun newArray(size: Int): Array<CompleteOutcome?> {
        return arrayOfNulls(size)
      }
    }
  }

  /**
   * Carries the text and styling for a cancel prompt together with two flags; the flags and
   * redirectUri have defaults, so callers that omit them get false, false and null.
   */
  class CancelOutcome(
    val inquiryId: String?,
    override val sessionToken: String?,
    val styles: StepStyle?,
    val title: String?,
    val message: String?,
    val resumeButtonText: String?,
    val cancelButtonText: String?,
    val force: Boolean = false,
    val skipBackendCall: Boolean = false,
    val redirectUri: String? = null,
  ) : InquiryOutcome {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is CancelOutcome) return false
      if (inquiryId != other.inquiryId) return false
      if (sessionToken != other.sessionToken) return false
      if (styles != other.styles) return false
      if (title != other.title) return false
      if (message != other.message) return false
      if (resumeButtonText != other.resumeButtonText) return false
      if (cancelButtonText != other.cancelButtonText) return false
      if (force != other.force) return false
      if (skipBackendCall != other.skipBackendCall) return false
      if (redirectUri != other.redirectUri) return false
      return true
    }

    /**
     * Here inquiryId is nullable, and Kotlin's hashCode on a nullable receiver returns 0 for null,
     * so a missing id does not throw.
     */
    override fun hashCode(): Int {
      var result = inquiryId.hashCode()
      result = 31 * result + (sessionToken?.hashCode() ?: 0)
      result = 31 * result + (styles?.hashCode() ?: 0)
      result = 31 * result + (title?.hashCode() ?: 0)
      result = 31 * result + (message?.hashCode() ?: 0)
      result = 31 * result + (resumeButtonText?.hashCode() ?: 0)
      result = 31 * result + (cancelButtonText?.hashCode() ?: 0)
      result = 31 * result + force.hashCode()
      result = 31 * result + skipBackendCall.hashCode()
      result = 31 * result + (redirectUri?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String =
      "Cancel(inquiryId=$inquiryId, sessionToken=$sessionToken, styles=$styles, title=$title, " +
        "message=$message, resumeButtonText=$resumeButtonText, cancelButtonText=$cancelButtonText, " +
        "force=$force, skipBackendCall=$skipBackendCall, redirectUri=$redirectUri)"

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(inquiryId)
      dest.writeString(sessionToken)
      // writeParcelable accepts a null styles value, and readParcelable in the creator then
      // returns null for that slot.
      dest.writeParcelable(styles, flags)
      dest.writeString(title)
      dest.writeString(message)
      dest.writeString(resumeButtonText)
      dest.writeString(cancelButtonText)
      // Booleans are stored as ints 1 or 0, and the reader treats any nonzero int as true.
      dest.writeInt(if (force) 1 else 0)
      dest.writeInt(if (skipBackendCall) 1 else 0)
      dest.writeString(redirectUri)
    }

    companion object {
      @Suppress("unused")
      @JvmField
      val CREATOR: Parcelable.Creator<CancelOutcome> = CancelCreator()
    }

    class CancelCreator : Parcelable.Creator<CancelOutcome> {
      /**
       * Reads every value in the order writeToParcel wrote them; only styles goes through a class
       * loader because it is the only Parcelable value.
       */
      override fun createFromParcel(parcel: Parcel): CancelOutcome {
        return CancelOutcome(
          inquiryId = parcel.readString(),
          sessionToken = parcel.readString(),
          styles = parcel.readParcelable(CancelOutcome::class.java.classLoader),
          title = parcel.readString(),
          message = parcel.readString(),
          resumeButtonText = parcel.readString(),
          cancelButtonText = parcel.readString(),
          force = parcel.readInt() != 0,
          skipBackendCall = parcel.readInt() != 0,
          redirectUri = parcel.readString(),
        )
      }

      override fun newArray(size: Int): Array<CancelOutcome?> {
        return arrayOfNulls(size)
      }
    }
  }

  /**
   * Unlike the other outcomes, errorCode and cause must be non-null, and both travel as
   * Parcelables rather than strings.
   */
  class ErrorOutcome(
    val debugMessage: String?,
    val errorCode: ErrorReason,
    val cause: InternalErrorInfo,
    override val sessionToken: String?,
  ) : InquiryOutcome {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ErrorOutcome) return false
      if (debugMessage != other.debugMessage) return false
      if (errorCode != other.errorCode) return false
      if (cause != other.cause) return false
      if (sessionToken != other.sessionToken) return false
      return true
    }

    override fun hashCode(): Int {
      // debugMessage is nullable, so a null message contributes 0 as the starting hash.
      var result = debugMessage.hashCode()
      result = 31 * result + errorCode.hashCode()
      result = 31 * result + cause.hashCode()
      result = 31 * result + (sessionToken?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String =
      "Error(debugMessage=$debugMessage, errorCode=$errorCode, cause=$cause, sessionToken=$sessionToken)"

    override fun describeContents() = 0

    /**
     * The order is message, code, cause, token, and ErrorCreator must read in that same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(debugMessage)
      dest.writeParcelable(errorCode, flags)
      dest.writeParcelable(cause, flags)
      dest.writeString(sessionToken)
    }

    companion object {
      @Suppress("unused")
      @JvmField
      val CREATOR: Parcelable.Creator<ErrorOutcome> = ErrorCreator()
    }

    class ErrorCreator : Parcelable.Creator<ErrorOutcome> {
      override fun createFromParcel(parcel: Parcel): ErrorOutcome {
        // The !! after each readParcelable throws if the parcel held null for errorCode or cause,
        // keeping both properties non-null.
        return ErrorOutcome(
          debugMessage = parcel.readString(),
          errorCode = parcel.readParcelable(ErrorOutcome::class.java.classLoader)!!,
          cause = parcel.readParcelable(ErrorOutcome::class.java.classLoader)!!,
          sessionToken = parcel.readString(),
        )
      }

      override fun newArray(size: Int): Array<ErrorOutcome?> {
        return arrayOfNulls(size)
      }
    }
  }

  /**
   * Carries only the inquiry id and session token, which are the values this outcome passes on.
   */
  class ReinitializeWithFallbackModeOutcome(
    val inquiryId: String,
    override val sessionToken: String?
  ) : InquiryOutcome {

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ReinitializeWithFallbackModeOutcome) return false
      if (inquiryId != other.inquiryId) return false
      if (sessionToken != other.sessionToken) return false
      return true
    }

    override fun hashCode(): Int {
      var result = inquiryId.hashCode()
      result = 31 * result + (sessionToken?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String =
      "ReinitializeWithFallbackMode(inquiryId=$inquiryId, sessionToken=$sessionToken)"

    override fun describeContents() = 0

    /**
     * Writes just the id then the token, so the creator reads exactly two strings in that order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(inquiryId)
      dest.writeString(sessionToken)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<ReinitializeWithFallbackModeOutcome> =
            ReinitializeWithFallbackModeCreator()
    }

    class ReinitializeWithFallbackModeCreator : Parcelable.Creator<ReinitializeWithFallbackModeOutcome> {
        /**
         * inquiryId is read with !!, so a null in its slot throws, while the token may come back
         * null.
         */
        override fun createFromParcel(parcel: Parcel): ReinitializeWithFallbackModeOutcome {
            return ReinitializeWithFallbackModeOutcome(
                inquiryId = parcel.readString()!!,
                sessionToken = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ReinitializeWithFallbackModeOutcome?> {
            return arrayOfNulls(size)
        }
    }
  }
}
