/*
 * Requires implementers to accept an SdkEvent through apply and expose an Int width.
 */
package app.upload

import sdk.SdkEvent

internal interface Uploader {
  fun apply(configuration: SdkEvent)
  val width: Int
}
