package app.capture

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An event of the inquiry flow, handed to the client's OnInquiryEventListener.
 */
sealed interface VideoCaptureState : Parcelable {

  /**
   * The flow moved to another page; step and page name where it now stands.
   */
  @Parcelize
  data class PageChanged(val step: String, val page: String) : VideoCaptureState
}
