/*
 * Groups a static message-check function under a companion object.
 */
package ui

class ErrorChecks {
  companion object {
    fun checkMessage(message: String) {
    }
  }
}
